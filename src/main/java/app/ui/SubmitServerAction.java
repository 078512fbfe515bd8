/*
 * Runs beforeSubmit, then trims the stored texts, parses the port and passes everything to
 * onSubmit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.text.StringsKt;

public final class SubmitServerAction implements Function0 {
    public final Function0 beforeSubmit;
    public final String portText;
    public final Function5 onSubmit;
    public final String hostText;
    public final String nameText;
    public final String regionId;
    public final String keyText;

    public SubmitServerAction(Function0 beforeSubmit, String portText, Function5 onSubmit, String hostText, String nameText, String regionId, String keyText) {
        this.beforeSubmit = beforeSubmit;
        this.portText = portText;
        this.onSubmit = onSubmit;
        this.hostText = hostText;
        this.nameText = nameText;
        this.regionId = regionId;
        this.keyText = keyText;
    }

    @Override
    public final Object invoke() {
        // beforeSubmit always runs first, so its effect happens whether or not the port parses.
        this.beforeSubmit.invoke();
        CharSequence trimmedPort = StringsKt.trim(this.portText);
        // toIntOrNull turns unparsable text into null instead of throwing. For example, " 8080 "
        // trims to 8080, while "80a", or a value beyond Int range such as 99999999999, gives null,
        // and onSubmit then receives null as the port.
        Integer numX = StringsKt.toIntOrNull(trimmedPort.toString());
        String string = StringsKt.trim(this.hostText).toString();
        String string2 = StringsKt.trim(this.nameText).toString();
        String string3 = StringsKt.trim(this.keyText).toString();
        String str = this.regionId;
        // onSubmit receives host, name, region, key and then the port. regionId is passed
        // unchanged, while the other texts are trimmed first.
        this.onSubmit.invoke(string, string2, str, string3, numX);
        return Unit.INSTANCE;
    }
}
