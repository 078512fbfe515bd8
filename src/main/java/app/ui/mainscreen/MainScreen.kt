/*
 * Lays out the VPN main screen as a full-screen Box: a honeycomb background, a column with a
 * settings menu, the title, the connect button, the server picker and a status line, and a
 * caller-supplied content slot at the bottom. Connection, server, region, error, deploy and busy
 * values all come from ConnectionViewModel flows, and user actions are passed back as calls on
 * that view model. Two overlays sit outside the Box: a region bottom sheet and an add-server
 * dialog, each controlled by a local boolean flag. The add-server form fields are held in this
 * function, so their values persist while the dialog is closed and reopened.
 */
package app.ui.mainscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.connection.ConnectionViewModel
import app.ui.strings.UiStrings
import app.ui.HoneyConnectButton
import app.ui.HoneycombBackground
import app.ui.SelectedServerButton
import app.ui.ConnectionStatus
import app.ui.ButtonLabelContent
import app.ui.AddServerDialog
import app.ui.theme.AppColors
import net.synoro.shared.data.model.ConnectionState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    viewModel: ConnectionViewModel,
    strings: UiStrings,
    content: @Composable () -> Unit,
    onSettingsClick: () -> Unit,
    settingsLabel: String,
    onPositioned: (Any) -> Unit
) {
    // Each collectAsState subscribes to one view-model flow, so any emission on any of them
    // recomposes this whole function.
    val connectionState by viewModel.connectionStateFlow.collectAsState()
    val relayServers by viewModel.relayServersFlow.collectAsState()
    val selectedRegion by viewModel.selectedRegion.collectAsState()
    val lastError by viewModel.lastErrorFlow.collectAsState()
    val selectedServer by viewModel.selectedServer.collectAsState()
    val deployState by viewModel.deployStateFlow.collectAsState()
    val isBusy by viewModel.isBusyFlow.collectAsState()
    
    val isConnected = connectionState is ConnectionState.Connected
    // Read directly from the view model, not collected
    val state = viewModel.connectionState.value
    // Any of these four in-progress states counts as working. Only Connected counts as connected,
    // so Error and all other states leave both flags false.
    val isWorking = state is ConnectionState.FetchingConfig ||
                    state is ConnectionState.ValidatingConfig ||
                    state is ConnectionState.CheckingServer ||
                    state is ConnectionState.Connecting

    // Menu, sheets
    var showRegionSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes the region sheet open straight to its full height, with
    // no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showAddServer by remember { mutableStateOf(false) }
    // The add-server form starts with user preset to "root" and every other field empty.
    // onClearForm restores these same defaults.
    var host by remember { mutableStateOf("") }
    var port by remember { mutableStateOf("") }
    var user by remember { mutableStateOf("root") }
    var password by remember { mutableStateOf("") }
    var label by remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
    }

    // Controls whether the bottom content slot is shown
    var contentVisible by remember { mutableStateOf(false) }
    // contentVisible starts false, so the first frame draws the 58dp placeholder. This effect and
    // the positioning callback below then both set it to true. No shown code sets it back to
    // false.
    LaunchedEffect(Unit) {
        contentVisible = true
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { contentVisible = true },
        contentAlignment = Alignment.TopStart
    ) {
        // The background receives isConnected as its pulsing flag.
        HoneycombBackground(pulsing = isConnected)

        // The top padding is 90dp, and navigationBarsPadding keeps the bottom slot clear of the
        // system navigation bar.
        Column(
            modifier = Modifier
                .padding(top = 90.dp)
                .navigationBarsPadding()
                .fillMaxSize()
                .widthIn(max = 480.dp)
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
                // Top bar with the settings menu button
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .onGloballyPositioned { onPositioned(it) },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This weighted spacer takes all the free width in the row, which pushes the
                    // settings button to the end. The row also reports its LayoutCoordinates to
                    // onPositioned each time it is laid out.
                    Spacer(modifier = Modifier.weight(1f)) 
                    
                    // Box anchors the DropdownMenu to the button
                    var settingsVisible by remember { mutableStateOf(false) }
                    Box(contentAlignment = Alignment.TopStart) {
                            // Tapping the button only opens the menu. Navigation happens through
                            // the menu item below.
                            FilledTonalButton(
                                onClick = { settingsVisible = true },
                                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                                colors = ButtonDefaults.filledTonalButtonColors(
                                    containerColor = AppColors.accent.copy(alpha = 0.25f),
                                    contentColor = AppColors.accent
                                )
                            ) {
                                Text(text = settingsLabel)
                            }

                            DropdownMenu(
                                expanded = settingsVisible,
                                onDismissRequest = { settingsVisible = false },
                                modifier = Modifier.widthIn(min = 220.dp)
                            ) {
                                // The item closes the menu before calling onSettingsClick, so the
                                // menu is already dismissed when the settings screen takes over.
                                DropdownMenuItem(
                                    text = { Text(text = settingsLabel) },
                                    onClick = {
                                        settingsVisible = false
                                        onSettingsClick()
                                    }
                                )
                            }
                        }
                }
                // This spacer and the one after the status block share the leftover height
                // equally, which centres the middle block between the top bar and the content
                // slot.
                Spacer(modifier = Modifier.weight(1f))

                // offset moves the block 64dp up when drawn without changing the space it takes in
                // the layout, so the spacers around it keep their sizes.
                Column(
                    modifier = Modifier.fillMaxWidth().offset(y = (-64).dp), // Shift up
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "HONEY",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.displayLarge.copy(
                            color = AppColors.accent,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 4.sp
                        )
                    )
                    Text(
                        text = "VPN",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color = AppColors.textSecondary,
                            fontWeight = FontWeight.Light,
                            letterSpacing = 8.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                        // A tap calls toggleConnection whatever the current state. The view model
                        // decides whether that tap connects or disconnects.
                        HoneyConnectButton(
                            connected = isConnected,
                            connecting = isWorking,
                            onClick = { viewModel.toggleConnection() },
                            size = 160.dp
                        )
                    Spacer(modifier = Modifier.height(28.dp))

                    // selected is true only when the connection is neither working nor connected.
                    // The region and server shown come from the collected selectedRegion and
                    // selectedServer flows.
                    SelectedServerButton(
                        placeholder = strings.chooseServer,
                        onClick = { showRegionSheet = true },
                        selected = !isWorking && !isConnected,
                        region = selectedRegion,
                        server = selectedServer
                    )

                    Spacer(modifier = Modifier.height(20.dp))

            // The status text follows the collected connectionState, so it updates on every
            // emission.
            ConnectionStatus(
                state = connectionState,
                strings = strings,
                modifier = Modifier.fillMaxWidth()
            )
        // Retry button only for retryable errors
        if (connectionState is ConnectionState.Error && (connectionState as ConnectionState.Error).retryable) {
            // An explicit cast is needed because connectionState is a delegated property, which
            // Kotlin cannot smart-cast. The retry button appears only when the error's retryable
            // flag is true.
            Spacer(modifier = Modifier.height(8.dp))
            // ButtonLabelContent returns a composable that takes the button's row scope, and it is
            // invoked with this scope here.
            TextButton(onClick = { viewModel.retry() }) {
                ButtonLabelContent(strings, 6)(this)
                    }
                }
            }

                Spacer(modifier = Modifier.weight(1f)) 
                
                // While hidden, the slot is replaced by a fixed 58dp spacer, so that height is
                // held until the content shows.
                if (contentVisible) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        content()
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                } else {
                    // Reserves the space of the content slot while it is hidden
                    Spacer(modifier = Modifier.height(58.dp))
                }
        }
    }

    // The sheet gets snapshots of the collected server, region, error and busy values. When any
    // flow emits, they are passed in again on recomposition.
    if (showRegionSheet) {
        ModalBottomSheet(
            onDismissRequest = { showRegionSheet = false },
            sheetState = sheetState,
            shape = MaterialTheme.shapes.extraLarge,
            containerColor = AppColors.sheetBackground,
            contentColor = AppColors.textPrimary
        ) {
            // onAddServer sets only showAddServer and leaves showRegionSheet as it is, so the
            // sheet stays open while the dialog is showing unless the sheet content dismisses
            // itself.
            RegionSheetContent(
                viewModel,
                strings,
                relayServers,
                selectedRegion,
                lastError,
                selectedServer,
                isBusy,
                onDismiss = { showRegionSheet = false },
                onAddServer = { showAddServer = true }
            )
        }
    }

    // The dialog's text fields write straight into this function's state. deployState comes from
    // the view model, onDeploy forwards to viewModel.saveServer, and onReset calls
    // resetDeployState.
    if (showAddServer) {
        AddServerDialog(
            deployState = deployState,
            ipAddress = host, onIpAddressChange = { host = it },
            portText = port, onPortChange = { port = it },
            login = user, onLoginChange = { user = it },
            password = password, onPasswordChange = { password = it },
            serverName = label, onServerNameChange = { label = it },
            onDeploy = viewModel::saveServer,
            onDismiss = { showAddServer = false },
            onReset = { viewModel.resetDeployState() },
            onClearForm = {
                host = ""
                port = ""
                user = "root"
                password = ""
                label = ""
            },
            strings = strings
        )
    }
}
