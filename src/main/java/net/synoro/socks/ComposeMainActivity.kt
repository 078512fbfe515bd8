/*
 * Hosts the Compose UI and connects it to Android. It builds the ConnectionViewModel around a
 * ConnectionHost that points back here, applies the saved language before any content is set, and
 * starts the ads SDK so the banner slot can fill. A VPN start goes through VpnPermissionStart,
 * which keeps the configs in the pending fields while the system asks for consent.
 * onActivityResult then starts SocksVpnService with those configs or reports the refusal, and
 * clears them either way.
 */
package net.synoro.socks

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.connection.ConnectionHost
import app.connection.ConnectionViewModel
import app.ui.ClickHandlerLambda
import app.ui.SwitchLambda
import app.ui.mainscreen.SplashScreen
import app.vpn.VpnApiClient
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import net.synoro.shared.data.model.VlessConfig

class ComposeMainActivity : ComponentActivity() {
    lateinit var viewModel: ConnectionViewModel
    /**
     * A Compose state, so MainScreenSlot recomposes and shows the banner as soon as this turns
     * true.
     */
    val adsInitialized: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Registered while the activity is constructed, because registerForActivityResult must run
     * before the activity is started; the empty callback ignores the answer.
     */
    @JvmField val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /** The configs VpnPermissionStart keeps while the system asks for VPN consent. */
    @JvmField var pendingPrimaryConfig: VlessConfig? = null
    @JvmField var pendingSecondaryConfig: VlessConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before setContent, so every string the first composition resolves is already in the
        // saved language; a missing value falls back to "en".
        applyLanguage(getSharedPreferences("Settings", MODE_PRIVATE).getString("My_Lang", "en") ?: "en")
        val host = ConnectionHost(this)
        host.activity = this
        viewModel = ConnectionViewModel(VpnApiClient(this), host)
        MobileAds.initialize(this, AdInitListener(this))
        setContent { MainContent() }
    }

    override fun onDestroy() {
        // Cleared only while the host still points at this activity, so the host never keeps a
        // destroyed activity but a newer one stays in place.
        if (viewModel.host.activity === this) viewModel.host.activity = null
        super.onDestroy()
    }

    /** Points this activity's resources, and so every getString, at the language "en" or "ru". */
    fun applyLanguage(language: String) {
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale(language))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    @Composable
    fun MainContent() {
        ComposeContentLambda(this, 0)()
    }

    /** The splash with the logo; after its delay it ends through onFinished. */
    @Composable
    fun IntroScreen(onFinished: ClickHandlerLambda) {
        SplashScreen(Modifier.fillMaxSize()) { SwitchLambda(this, 9).invoke(currentComposer, 0) }
        // Keyed on Unit, so recompositions do not restart the delay; it runs once each time the
        // splash enters composition.
        LaunchedEffect(Unit) { delayedAction(onFinished) }
    }

    /** The bottom slot: the banner, once the ads SDK has initialised. */
    @Composable
    fun MainScreenSlot() {
        if (adsInitialized.value) {
            // The factory runs once when the view is created, so only one ad request is made while
            // the slot stays on screen.
            AndroidView(factory = { context ->
                AdView(context).apply {
                    setAdSize(AdSize.BANNER)
                    adUnitId = BANNER_AD_UNIT
                    adListener = AdLoadListener()
                    loadAd(AdRequest.Builder().build())
                }
            })
        }
    }

    /** Starts the VPN with the config, asking for consent first when needed. */
    suspend fun VpnPermissionStart(primary: VlessConfig, secondary: VlessConfig?) = coroutineScope {
        // Runs the VpnPermissionStart work inside coroutineScope, so this call returns only after
        // that work and any coroutines it launches have finished.
        @Suppress("UNCHECKED_CAST")
        (VpnPermissionStart(this@ComposeMainActivity, primary, secondary, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    /** Stops the VPN service and its core, and clears the saved state. */
    suspend fun StopVpnCoroutine() = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO, off the main thread, and returns when the stop work has
        // finished.
        @Suppress("UNCHECKED_CAST")
        (StopVpnCoroutine(this@ComposeMainActivity, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    fun startVpn(primary: VlessConfig, secondary: VlessConfig?) {
        // The configs travel as serializable extras; a null secondary reads back as null in
        // onStartCommand, so the core gets a single-hop config.
        startService(
            Intent(this, SocksVpnService::class.java)
                .putExtra(SocksVpnService.EXTRA_PRIMARY, primary)
                .putExtra(SocksVpnService.EXTRA_SECONDARY, secondary),
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes leave the pending configs untouched.
        if (requestCode != VPN_REQUEST_CODE) return
        val primary = pendingPrimaryConfig
        // A grant with no pending primary config counts as a refusal; ConnectTest expects a
        // cancelled dialog to end in a VPN_PERMISSION_DENIED error with no service left.
        if (resultCode == RESULT_OK && primary != null) startVpn(primary, pendingSecondaryConfig)
        else viewModel.onVpnPermissionDenied()
        // Cleared after every answer, so a later consent result cannot start a stale config.
        pendingPrimaryConfig = null
        pendingSecondaryConfig = null
    }

    companion object {
        const val stable = 0
        const val VPN_REQUEST_CODE = 100
        /** Google's sample banner unit, for development builds. */
        private const val BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111"
    }
}
