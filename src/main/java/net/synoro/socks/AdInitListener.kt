package net.synoro.socks

import android.util.Log
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Called when the Google Mobile Ads SDK initialization completes.
 * Logs the initialization status and adapter details,
 * then marks ads as initialized via activity.adsInitialized value.
 */
class AdInitListener(private val activity: ComposeMainActivity) : OnInitializationCompleteListener {

    /**
     * Only the flag at the end changes state; the adapter loop just logs name, latency in ms,
     * state and description for each mediation adapter.
     */
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Log.i("ComposeMainActivity", "AdMob initialized: $initializationStatus")
        val adapterStatusMap: Map<String, AdapterStatus> = initializationStatus.getAdapterStatusMap()
        for ((adapterName, status) in adapterStatusMap) {
            val latency = status.getLatency()
            val initializationState = status.getInitializationState()
            Log.i("ComposeMainActivity", "  Adapter: $adapterName — latency=$latency" + "ms, " + "state=$initializationState" + ", desc=${status.getDescription()}")
        }
        // Set once the SDK reports completion, whatever state individual adapters report, so
        // readers learn only that initialization finished.
        activity.adsInitialized.value = true
    }
}
