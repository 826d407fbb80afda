/*
 * Builds the screen for configuring a watch face variant and sending it to the watch. The public
 * screen composable collects the view model's configurator state and save status, starts the
 * configurator load, and passes both values plus callbacks to a stateless content composable. The
 * content stacks a watch preview over a scrollable options column inside a toolbar scaffold, all
 * wrapped in a modal bottom sheet that slides up when a send fails. Every save control (toolbar
 * action, outline button, sheet retry) calls the same onSave, and a SuccessStatus from the view
 * model then triggers onSaveVariantSuccess. While the state is Loading, a progress overlay covers
 * everything.
 */
package com.galtaren.android.thv3.configurator

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtaren.android.R
import app.swipe.Colors as AppColors
import app.swipe.AppFonts
import app.swipe.FirstLaunchEffect
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.overlay
import app.style.card.outlineButton
import app.style.card.PrimaryButton
import app.style.card.transparentToolbarWithTitle
import app.configurator.ConfiguratorFragmentArgs
import app.configurator.ItemCallbacks
import app.configurator.Thv3MyWatchfaceConfiguratorSelection
import app.configurator.drawRenderer
import kotlinx.coroutines.launch
import sku.resource.thv3SkuResId
import watchface.configurator.usecase.WatchfaceConfiguratorVariantsSender

/**
 * Error sheet body with a primary retry button and a cancel text button. It holds no state: the
 * caller decides what retry and cancel do, including hiding the sheet.
 */
@Composable
private fun BottomSheetErrorSendingToWatchContent(
    title: String,
    message: String,
    ctaText: String,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
    onCancel: () -> Unit
) {
    GenericModalBottomSheetContentWithComposable(
        title = title,
        subtitle = message,
        content = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The button's size comes from the padding around its label, 92dp on each side and
                // 17dp above and below, rather than from a fixed width.
                PrimaryButton(
                    text = ctaText,
                    modifier = Modifier,
                    textStyle = AppFonts.Button.buttonStyle,
                    textModifier = Modifier.padding(horizontal = 92.dp, vertical = 17.dp),
                    onClick = onRetry
                )
                TextButton(
                    onClick = onCancel,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(text = stringResource(R.string.cta_cancel))
                }
            }
        },
        backgroundColor = AppColors.onPrimary,
        modifier = modifier.fillMaxWidth()
    )
}

/**
 * Stateless: it draws only from configuratorState and saveStatus and reports user actions through
 * callbacks, onSave and onBackPressed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3MyWatchfaceConfiguratorContent(
    watchfaceName: String,
    watchResId: Int,
    configuratorState: ConfiguratorState,
    saveStatus: WatchfaceConfiguratorVariantsSender.SendStatus,
    callbacks: ItemCallbacks,
    onSave: () -> Unit,
    onBackPressed: () -> Boolean
) {
    // Showing and hiding the sheet are suspend calls, so click handlers and the effect below
    // launch them in this composition-scoped scope.
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Show the error sheet whenever sending the variant to the watch failed
    LaunchedEffect(saveStatus) {
        // The effect restarts only when saveStatus changes, so one failure opens the sheet once
        // instead of on every recomposition.
        if (saveStatus is WatchfaceConfiguratorVariantsSender.SendStatus.FailureStatus) {
            // The show runs in the remembered scope, not the effect's own coroutine, so a later
            // status change that cancels this effect does not cancel an animation already started.
            coroutineScope.launch { sheetState.show() }
        }
    }
    Box {
        // The sheet layout wraps the whole scaffold so the sheet can cover it, and its background
        // is transparent so only the sheet content's onPrimary colour shows.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                    BottomSheetErrorSendingToWatchContent(
                        title = stringResource(R.string.wf_configurator_error_title_saving_watch),
                        message = stringResource(R.string.wf_configurator_error_message_saving_watch),
                        ctaText = stringResource(R.string.cta_try_again),
                        onRetry = {
                            coroutineScope.launch {
                                // onSave only asks the view model to send and returns at once, so
                                // the sheet begins hiding while the retry is in flight; a new
                                // failure opens it again through the effect above.
                                onSave()
                                sheetState.hide()
                            }
                        },
                        onCancel = {
                            coroutineScope.launch {
                                // hide suspends until the sheet has closed, so the back navigation
                                // runs only after the animation ends. The Boolean onBackPressed
                                // returns is ignored here.
                                sheetState.hide()
                                onBackPressed()
                            }
                        }
                    )
                }
            },
            sheetState = sheetState,
            sheetBackgroundColor = Color.Transparent
        ) {
            Scaffold(
                topBar = {
                    transparentToolbarWithTitle(
                        title = watchfaceName,
                        actionText = stringResource(R.string.cta_save),
                        navigationClick = { onBackPressed() },
                        actionClick = onSave
                    )
                }
            ) { scaffoldContentPadding ->
                Box(
                    modifier = Modifier
                        .background(AppColors.inverseSurface)
                        .fillMaxSize()
                        .padding(scaffoldContentPadding)
                ) {
                    // The 20dp bottom padding keeps the scrolling options clear of the screen's
                    // bottom edge.
                    ConstraintLayout(modifier = Modifier.matchParentSize().padding(bottom = 20.dp)) {
                        // The z-order is preview 3, mask 2, options 1, so options that scroll
                        // upward pass beneath the mask and the preview.
                        val (preview, mask, spacer, options) = createRefs()

                        // Mask drawn over the preview down to the spacer that overlaps the options list
                        Image(
                            painter = painterResource(R.drawable.ic_thv3_configurator_scroller_mask),
                            contentDescription = null,
                            modifier = Modifier
                                .constrainAs(mask) {
                                    // The spacer's bottom is tied to the preview's bottom, so the
                                    // mask covers the preview's full height, including the 30dp
                                    // strip where the options column starts.
                                    top.linkTo(preview.top)
                                    start.linkTo(preview.start)
                                    end.linkTo(preview.end)
                                    bottom.linkTo(spacer.bottom)
                                    width = Dimension.fillToConstraints
                                    height = Dimension.fillToConstraints
                                }
                                .zIndex(2f),
                            contentScale = ContentScale.FillBounds
                        )
                        // The spacer is an invisible 30dp band at the bottom of the preview. The
                        // options column's top is tied to it, so the list starts 30dp above the
                        // preview's lower edge and overlaps it.
                        Spacer(
                            modifier = Modifier.constrainAs(spacer) {
                                bottom.linkTo(preview.bottom)
                                start.linkTo(preview.start)
                                end.linkTo(preview.end)
                                height = Dimension.value(30.dp)
                            }
                        )
                        // When the state is not Showing, an empty layer list is passed, so the
                        // renderer stays in the layout during Idle and Loading.
                        drawRenderer(
                            watchResId,
                            if (configuratorState is ConfiguratorState.Showing) {
                                configuratorState.rendererLayers
                            } else {
                                ArrayList()
                            },
                            Modifier
                                .constrainAs(preview) {
                                    top.linkTo(parent.top)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    // The start and end links center the preview horizontally; its
                                    // width fills the parent but never exceeds 375dp.
                                    width = Dimension.fillToConstraints.atMost(375.dp)
                                }
                                .zIndex(3f)
                        )
                        // Because the column is constrained to the space between the spacer's top
                        // and the parent's bottom, verticalScroll has a bounded height and scrolls
                        // only when the content is taller.
                        Column(
                            modifier = Modifier
                                .constrainAs(options) {
                                    top.linkTo(spacer.top)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom)
                                    width = Dimension.fillToConstraints
                                    height = Dimension.fillToConstraints
                                }
                                .verticalScroll(rememberScrollState())
                                .zIndex(1f)
                        ) {
                            // This 30dp gap equals the spacer's height, so the first option starts
                            // just below the part of the column hidden under the preview.
                            Spacer(modifier = Modifier.padding(top = 30.dp))
                            if (configuratorState is ConfiguratorState.Showing) {
                                // selectedConfigLayers is indexed with selectedVariationIndex, so
                                // that index must lie within the list or this lookup throws during
                                // composition.
                                Thv3MyWatchfaceConfiguratorSelection(
                                    thv3MyWatchfaceConfigurator = configuratorState.configurator,
                                    variationIndex = configuratorState.selectedVariationIndex,
                                    configLayersForVariation = configuratorState.selectedConfigLayers[configuratorState.selectedVariationIndex],
                                    thv3MyWatchfaceConfiguratorSelectionActions = callbacks,
                                    canScrollOptions = configuratorState.canScrollOptions
                                )
                            }
                            Spacer(modifier = Modifier.padding(top = 30.dp))
                            // This save button calls the same onSave as the toolbar action and the
                            // sheet's retry.
                            outlineButton(
                                text = stringResource(R.string.cta_save),
                                modifier = Modifier.padding(horizontal = 40.dp),
                                onClick = onSave
                            )
                            Spacer(modifier = Modifier.padding(top = 22.dp))
                            TextButton(
                                onClick = { onBackPressed() },
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            ) {
                                Text(text = stringResource(R.string.cta_cancel))
                            }
                        }
                    }
                }
            }
        }
        // Drawn after the sheet layout in the same Box, the overlay sits above both the scaffold
        // and any open sheet.
        if (configuratorState is ConfiguratorState.Loading) {
            overlay {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Entry point. It holds no UI state itself; it turns view model flows into values and pager events
 * into view model calls.
 */
@Composable
fun Thv3MyWatchfaceConfiguratorScreen(
    args: ConfiguratorFragmentArgs,
    onSaveVariantSuccess: () -> Unit,
    onBackPressed: () -> Boolean,
    model: Thv3MyWatchfaceConfiguratorViewModel = viewModel()
) {
    // Idle is shown until combinedState first emits, which the content treats the same as any
    // other non-Showing state.
    val configuratorState by model.combinedState.collectAsState(initial = ConfiguratorState.Idle)
    // Starting at IdleStatus means neither the error sheet nor the success callback fires before a
    // save has produced a status.
    val saveState by model.saveResult.collectAsState(
        initial = WatchfaceConfiguratorVariantsSender.SendStatus.IdleStatus
    )
    // This check runs in an effect keyed on the save status, so onSaveVariantSuccess is called once
    // when the status becomes SuccessStatus, not on every recomposition.
    LaunchedEffect(saveState) {
        if (saveState is WatchfaceConfiguratorVariantsSender.SendStatus.SuccessStatus) {
            onSaveVariantSuccess()
        }
    }
    FirstLaunchEffect {
        // The watch face version comes from selectedConfig, so it is null when no configuration
        // was passed in the arguments.
        model.loadWatchfaceConfigurator(
            args.watchfaceId,
            args.selectedConfig?.watchfaceVersionForDetails,
            args.watchfaceName,
            args.selectedConfig
        )
    }
    Thv3MyWatchfaceConfiguratorContent(
        watchfaceName = args.watchfaceName,
        watchResId = thv3SkuResId(model.connection.getDevice().sku),
        configuratorState = configuratorState,
        saveStatus = saveState,
        callbacks = object : ItemCallbacks {
            override fun onPageSelected(index: Int) {
                model.selectVariation(index)
            }

            override fun onPageMoved(from: Int, to: Int) {
                model.selectLayerValue(from, to)
            }

            override fun onPageRemoved(index: Int) {
                model.resetLayerSelected(index)
            }
        },
        onSave = { model.sendBackupAndSaveVariant(args.deviceAddress) },
        onBackPressed = onBackPressed
    )
}
