/*
 * Builds the app's Compose screen content in stages chosen by the stage number: stage 0 applies
 * HoneycombTheme around a new stage-1 instance, stage 1 shows the intro and then the main screen,
 * and every other stage draws activity.MainScreenSlot(). Stage 1 keeps three remembered states:
 * the intro flag, a ready flag that delayedState sets after 80 ms, and the chosen language read
 * from shared preferences. Once ready, it requests insets again through postView, builds UiStrings
 * from resources and hands everything to MainScreen, whose slot is a stage-2 instance.
 */
package net.synoro.socks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import callbacks.MainScreenCallback
import kotlinx.coroutines.CoroutineScope
import app.ui.mainscreen.ActionRunner
import app.ui.mainscreen.MainScreen
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import app.ui.theme.HoneycombTheme
import app.ui.ClickHandlerLambda

/**
 * Holds no state of its own; the activity supplies resources, preferences, the view model and the
 * intro and slot composables.
 */
class ComposeContentLambda(private val activity: ComposeMainActivity, val stage: Int) {
    /**
     * Declared as operator invoke so an instance is called like a composable function, e.g.
     * ComposeContentLambda(activity, 1)().
     */
    @Composable
    operator fun invoke() {
        when(stage){
            // The theme's content is a separate stage-1 instance, so all stage-1 UI is composed
            // inside HoneycombTheme.
            0 -> HoneycombTheme(
            content = { ComposeContentLambda(activity, 1)() }
            )

            1 -> {
                // Intro screen stays until its callback clears this flag
                val showIntro = remember {mutableStateOf(true)}
                // Reading the flag here subscribes this composition, so clearing it swaps the
                // intro for the main branch on the next recomposition.
                if (showIntro.value) {
                    // remember keeps one handler bound to showIntro across recompositions.
                    activity.IntroScreen(remember { ClickHandlerLambda(showIntro, 10) })
                } else {
                    // Keyed on Unit, the effect runs once each time this branch enters
                    // composition; the cast makes the NotificationPermissionRequest object the
                    // effect's block and fails at runtime if it is not a suspend CoroutineScope
                    // function.
                    LaunchedEffect(Unit, NotificationPermissionRequest(activity, null) as suspend CoroutineScope.() -> Unit)

                    // Main content is shown only after a short delay
                    val uiReady = remember { mutableStateOf(false) }
                    // Flips uiReady after 80 ms, so the first frames after the intro show only the
                    // placeholder.
                    LaunchedEffect(Unit) { delayedState(uiReady) }

                    if (uiReady.value) {
                        // LocalView is a composition local, so it is read here and passed into the
                        // effect rather than read inside the coroutine.
                        val contentView = LocalView.current
                        // Runs once; 50 ms later requestApplyInsets is posted to the view's queue
                        // so window insets are dispatched again now that the main content exists.
                        LaunchedEffect(Unit) { postView(contentView) }

                        val currentLanguage = remember {
                            // Mode 0 is MODE_PRIVATE; a missing key gives "en", and the elvis
                            // keeps a null result from reaching the state.
                            mutableStateOf(activity.getSharedPreferences("Settings", 0).getString("My_Lang", "en") ?: "en")
                        }

                        // Not remembered, so the strings are looked up again on every
                        // recomposition of this branch; selectServer and retry are uppercased and
                        // na is a fixed literal.
                        val strings = UiStrings(
                            statusDisconnected = activity.getString(StringRes.status_disconnected),
                            statusConnected = activity.getString(StringRes.status_connected),
                            statusConnecting = activity.getString(StringRes.status_connecting),
                            stepInitializing = activity.getString(StringRes.step_initializing),
                            loadingRegions = activity.getString(StringRes.loading_regions),
                            stepSessionOk = activity.getString(StringRes.step_session_ok),
                            statusError = activity.getString(StringRes.status_error),
                            connectToSecure = activity.getString(StringRes.connect_to_secure),
                            stepRegionsLoaded = activity.getString(StringRes.step_regions_loaded),
                            stepFetchingConfig = activity.getString(StringRes.step_fetching_config),
                            stepValidatingConfig = activity.getString(StringRes.step_validating_config),
                            stepCheckingServer = activity.getString(StringRes.step_checking_server),
                            stepConnectingVpn = activity.getString(StringRes.step_connecting_vpn),
                            selectServer = activity.getString(StringRes.select_server).uppercase(),
                            retry = activity.getString(StringRes.retry).uppercase(),
                            na = "N/A",
                            searchServers = activity.getString(StringRes.search_servers),
                            chooseServer = activity.getString(StringRes.choose_server),
                            noServerSelected = activity.getString(StringRes.no_server_selected),
                            serversCount = activity.getString(StringRes.servers_count),
                            stepRegistering = activity.getString(StringRes.step_registering),
                            stepLoadingRegions = activity.getString(StringRes.step_loading_regions),
                            stepDisconnected = activity.getString(StringRes.step_disconnected),
                            sharedServers = activity.getString(StringRes.shared_servers),
                            myServers = activity.getString(StringRes.my_servers),
                            addServer = activity.getString(StringRes.add_server),
                            noCustomServers = activity.getString(StringRes.no_custom_servers),
                            serverNameHint = activity.getString(StringRes.server_name),
                            ipAddressHint = activity.getString(StringRes.ip_address_label),
                            usernameHint = activity.getString(StringRes.login_label),
                            passwordHint = activity.getString(StringRes.password_label),
                            deployButton = activity.getString(StringRes.deploy),
                            portHint = activity.getString(StringRes.port_label),
                            portDefault = activity.getString(StringRes.port_hint),
                            cancel = activity.getString(StringRes.cancel),
                            done = activity.getString(StringRes.done),
                            deploySuccess = activity.getString(StringRes.deploy_success),
                            deployFailed = activity.getString(StringRes.deploy_failed),
                            deployWait = activity.getString(StringRes.deploy_wait),
                            deleteServerTitle = activity.getString(StringRes.delete_server_title),
                            deleteServerMessage = activity.getString(StringRes.delete_server_message),
                            deleteServerConfirm = activity.getString(StringRes.delete_confirm),
                            refresh = activity.getString(StringRes.refresh),
                            allowRelay = activity.getString(StringRes.allow_relay),
                            allowRelayHint = activity.getString(StringRes.relay_hint),
                            connectedViaRelay = activity.getString(StringRes.connected_via_relay),
                            stepTryingRelay = activity.getString(StringRes.trying_relay),
                            stepNoRelay = activity.getString(StringRes.no_relay_available),
                            errorNetwork = activity.getString(StringRes.error_network),
                            errorAuth = activity.getString(StringRes.error_auth),
                            errorNotFound = activity.getString(StringRes.error_not_found),
                            errorServer = activity.getString(StringRes.error_server),
                            errorNoRegions = activity.getString(StringRes.error_no_regions),
                            errorUnknown = activity.getString(StringRes.error_unknown)
                        )

                        val viewModel = activity.viewModel;
                        // The slot lambda renders stage 2, which falls to
                        // activity.MainScreenSlot(); ActionRunner is remembered per activity and
                        // shares the currentLanguage state, and the language label is uppercased,
                        // e.g. "en" becomes "EN".
                        MainScreen(viewModel = viewModel, strings, { ComposeContentLambda(activity, 2)() }, remember(activity) { ActionRunner(17, activity, currentLanguage) }, currentLanguage.value.uppercase(), remember { MainScreenCallback(2) })
                    } else {
                        // Placeholder background until the main content is ready
                        Box(modifier = Modifier.fillMaxSize().background(AppColors.Background))
                    }
                }
            }

            else -> activity.MainScreenSlot()
        }
    }
}
