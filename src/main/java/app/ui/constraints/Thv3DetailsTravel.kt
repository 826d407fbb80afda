/*
 * Shows a travel section: a title row with a "new" button, followed by a horizontal carousel of
 * travel cards, a single full-width card, or an image placeholder, depending on the TravelsState
 * collected from TravelSharedViewModel. Thv3DetailsTravel asks the view model to reload on resume
 * and observes its state flow. It passes each new state to TravelContent, which sends clicks back
 * out through TravelItemActions. Each travel card is a ConstraintLayout with three parts stacked
 * top to bottom: a shared header, a body that depends on the TravelView subtype (flight, hotel or
 * train), and a shared footer.
 */
package app.ui.constraints

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.rememberLifecycleEvent
import app.swipe.resolve
import coil.compose.AsyncImage
import com.galtaren.android.R
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelsState
import com.galtaren.android.style.extension.debounceClickable
import java.util.Locale
import logging.AppLogger

/**
 * Entry point for the section. The view model defaults to the Hilt-scoped instance, and callers
 * can pass their own, for example in previews or tests. The action callbacks are handed down
 * unchanged to every card and to the add button.
 */
@Composable
fun Thv3DetailsTravel(
    thv3DetailsTravelActions: TravelItemActions,
    modifier: Modifier = Modifier,
    viewModel: TravelSharedViewModel = hiltViewModel(),
) {
    val lifecycleEvent = rememberLifecycleEvent()
    // The effect is keyed on the lifecycle event, so it restarts each time rememberLifecycleEvent
    // yields a new value. Only a change to ON_RESUME triggers a reload, so the list is fetched
    // again each time the screen resumes rather than once per composition.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            AppLogger.logI("Thv3DetailsTravel retrieveTravels onResume")
            viewModel.retrieveTravels()
        }
    }
    // collectAsState turns the view model's state flow into Compose state. Each new value it emits
    // recomposes TravelContent with the matching branch.
    val state by viewModel.getTravelsState().collectAsState()

    TravelContent(thv3DetailsTravelActions, state, modifier)
}

@Composable
private fun TravelContent(
    thv3DetailsTravelActions: TravelItemActions,
    state: TravelsState,
    modifier: Modifier = Modifier,
) {
    // This is stateless rendering: everything shown comes from the state argument. This keeps the
    // section drivable from a fake TravelsState without a view model.
    Box(modifier = modifier.fillMaxWidth()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // Header Row
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f lets the title take all width left over after the add button is
                // measured, which pushes the button to the end of the row.
                Text(
                    text = stringResource(R.string.Watch_Detail_travel_sectionTitle),
                    style = AppFonts.h4.quickSand(),
                    modifier = Modifier.weight(1f)
                )

                // A bound function reference to the actions instance. Tapping "new" calls
                // onTravelNewClicked on the same object used for card clicks.
                TravelAddButton(thv3DetailsTravelActions::onTravelNewClicked)
            }

            // Three visible shapes: a list of travels, exactly one travel, and the NoTravels
            // object. The Single case gets its own layout rather than a one-item carousel.
            when (state) {
                is TravelsState.Multiple -> {
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        state = rememberLazyListState(),
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // Items have no key, so the LazyRow identifies cards by position.
                        // fillParentMaxWidth(0.9f) sizes each card to 90% of the row, so the next
                        // card peeks in. For example, on a 400dp row a card is 360dp, then comes
                        // the 8dp gap, leaving 32dp of the following card visible.
                        items(
                            state.travelsViews
                        ) { travelView ->
                            TravelInfoCard(
                                travelView,
                                Modifier
                                    .fillParentMaxWidth(0.9f)
                                    .debounceClickable {
                                        // The lambda captures the travelView for this item, so the
                                        // callback receives the exact card that was tapped, not
                                        // the current list position.
                                        thv3DetailsTravelActions.onTravelClicked(
                                            travelView
                                        )
                                    },
                            )
                        }
                    }
                }

                is TravelsState.Single -> {
                    // A lone travel fills the full width instead of 90%, because there is no
                    // neighbour to reveal.
                    val travelView = state.travelView
                    TravelInfoCard(
                        travelView,
                        Modifier
                            .fillMaxWidth()
                            .debounceClickable { thv3DetailsTravelActions.onTravelClicked(travelView) },
                    )
                }

                // NoTravels is matched by identity (no "is"), so it is a singleton case with no
                // data.
                TravelsState.NoTravels -> NoTravelsCard()
            }
        }
    }
}

@Composable
internal fun TravelInfoCard(
    travelView: TravelView,
    modifier: Modifier = Modifier,
) {
    // The 152dp minimum height matches the fixed height of NoTravelsCard, so the empty placeholder
    // and a short travel card have the same height. Cards with taller content can grow beyond it.
    Surface(
        shape = RoundedCornerShape(28.dp),
        color = Colors.secondary,
        modifier = modifier
            .sizeIn(minHeight = 152.dp)
    ) {
        ConstraintLayout {
            // Refs for the header, the subtype-specific body and the footer. The body is tied
            // below the header, and the footer is pinned to the bottom edge.
            val (headerRef, contentRef, footerRef) = createRefs()

            // Padding modifiers add up, so the header is inset 16dp on every side; the extra
            // bottom value adds nothing. The padding sits before constrainAs, so it is part of the
            // measured header box.
            TravelGenericHeader(
                travelView, Modifier
                    .padding(16.dp)
                    .padding(bottom = 0.dp)
                    .constrainAs(headerRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the header between the parent's start and
                        // end, so long text wraps or ellipsizes inside the card instead of
                        // widening it.
                        width = Dimension.fillToConstraints
                    })

            // The body composable is picked by TravelView subtype. All three bodies use a 16dp
            // start and 8dp end margin, but their gap below the header differs: 8dp for flights,
            // 16dp for hotels, 4dp for trains.
            when (travelView) {
                is TravelView.FlightTravelView -> TravelFlightInfoCard(
                    travelView, Modifier.constrainAs(contentRef) {
                        top.linkTo(headerRef.bottom, margin = 8.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    }
                )

                is TravelView.HotelTravelView -> TravelHotelInfoCard(
                    travelView, Modifier.constrainAs(contentRef) {
                        top.linkTo(headerRef.bottom, margin = 16.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    }
                )

                is TravelView.TrainTravelView -> TravelTrainInfoCard(
                    travelView, Modifier.constrainAs(contentRef) {
                        top.linkTo(headerRef.bottom, margin = 4.dp)
                        start.linkTo(parent.start, margin = 16.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                        width = Dimension.fillToConstraints
                    }
                )
            }

            // As with the header, the padding adds up to 16dp on every side. The footer is
            // anchored only to the parent's bottom, not to the body, so extra height from the
            // 152dp minimum ends up between the body and the footer.
            TravelGenericFooter(
                travelView, Modifier
                    .padding(16.dp)
                    .padding(top = 0.dp)
                    .constrainAs(footerRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    })
        }
    }
}

@Composable
private fun NoTravelsCard() {

    // Placeholder shown when there are no travels: a fixed 152dp card holding only an
    // illustration. It has no click handler, so adding a travel goes through the header button.
    Surface(
        shape = RoundedCornerShape(28.dp),
        color = Colors.secondary,
        modifier = Modifier
            .fillMaxWidth()
            .height(152.dp)
    ) {
        // Coil's AsyncImage accepts a drawable resource id as its model. ContentScale.Crop scales
        // the vector to cover the full width and 152dp height, centred, and clips whatever
        // overflows.
        AsyncImage(
            model = R.drawable.ic_vector_image_travel,
            contentDescription = null,
            modifier = Modifier
                .height(152.dp)
                .fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun TravelGenericHeader(
    travelView: TravelView,
    modifier: Modifier = Modifier
) {
    // Three lines stacked vertically: departure title, resolved header title, and travel number.
    // The first and third link both horizontal sides with default bias, so they are centred. The
    // middle one fills the width and is start-aligned.
    ConstraintLayout(modifier = modifier) {
        val (topItemRef, middleItemRef, bottomItemRef) = createRefs()

        Text(text = travelView.headerDepartureTitle, style = AppFonts.b1.quickSand(), modifier = Modifier
            .constrainAs(topItemRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // preferredWrapContent keeps the text at its natural width but lets the
                // constraints shrink it when it would be wider than the parent.
                width = Dimension.preferredWrapContent
            }
        )

        // headerTitle is resolved against the current Context before upper-casing. Locale.ROOT
        // makes the casing the same on every device locale, avoiding locale-specific rules such as
        // the Turkish dotted i.
        Text(
            text = travelView.headerTitle.resolve(LocalContext.current).uppercase(Locale.ROOT),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppFonts.b1.quickSand(),
            modifier = Modifier.constrainAs(middleItemRef) {
                top.linkTo(topItemRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The width is fixed to the constraints so that maxLines = 1 with Ellipsis
                // truncates at the card edge. With a wrap-content width the line could not be cut.
                width = Dimension.fillToConstraints
            },
            textAlign = TextAlign.Start
        )

        Text(
            text = travelView.headerTravelNumber.uppercase(Locale.ROOT),
            style = AppFonts.b1.quickSand(),
            modifier = Modifier.constrainAs(bottomItemRef) {
                top.linkTo(middleItemRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.preferredWrapContent
            }
        )
    }
}

@Composable
private fun TravelGenericFooter(
    travelView: TravelView,
    modifier: Modifier = Modifier
) {
    // Duration title on top and duration value at the bottom, both centred horizontally. The icon
    // is linked on all four sides, so it sits in the centre both ways. Because it is declared
    // last, it is drawn over the labels where they overlap.
    ConstraintLayout(modifier = modifier) {
        val (titleLabel, subtitleLabel, icon) = createRefs()

        // The title and value are both resolved with the current Context and upper-cased with
        // Locale.ROOT, like the header title. The title alone is recoloured white.
        Text(
            text = travelView.footerTravelDurationTitle.resolve(LocalContext.current).uppercase(Locale.ROOT),
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier.constrainAs(titleLabel) {
                top.linkTo(parent.top)
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
                width = Dimension.preferredWrapContent
            },
        )

        Text(
            text = travelView.footerTravelDurationValue.resolve(LocalContext.current).uppercase(Locale.ROOT),
            textAlign = TextAlign.Start,
            style = AppFonts.b1.quickSand(),
            modifier = Modifier.constrainAs(subtitleLabel) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.preferredWrapContent
            },
        )

        Image(
            painter = painterResource(id = R.drawable.ic_lv_city_guide),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
        )
    }
}

@Composable
private fun TravelFlightInfoCard(
    travelView: TravelView.FlightTravelView,
    modifier: Modifier = Modifier
) {
    // The departure labels sit at the top-left. The arrival terminal label starts on the same row,
    // because its top is tied to the departure label's top, and it is centred horizontally. The
    // arrival airport line has only an end link, so it is right-aligned.
    ConstraintLayout(modifier = modifier) {
        val (fromInfoLabel, fromDateLabel, iconRow, toInfoLabel, toDateLabel) = createRefs()

        Text(
            text = travelView.departureTerminalAndCity,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier
                .constrainAs(fromInfoLabel) {
                    top.linkTo(parent.top)
                    start.linkTo(anchor = parent.start)
                },
        )

        Text(
            text = travelView.departureAirportAndTime,
            style = AppFonts.h4.quickSand(),
            modifier = Modifier.constrainAs(fromDateLabel) {
                top.linkTo(fromInfoLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

        // Decorative row of dots, a 32dp plane icon and dots, centred under the departure time.
        // Its images have null content descriptions, so accessibility services skip them.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.constrainAs(iconRow) {
                top.linkTo(fromDateLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
            }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_travel_card_dots),
                contentDescription = null
            )

            Image(
                painter = painterResource(
                    id = R.drawable.ic_flight,
                ),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )

            Image(
                painter = painterResource(
                    id = R.drawable.ic_travel_card_dots,
                ),
                contentDescription = null
            )
        }

        Text(
            text = travelView.arrivalTerminalAndCity,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier.constrainAs(toInfoLabel) {
                top.linkTo(fromInfoLabel.top)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

        Text(
            text = travelView.arrivalAirportAndTimeStation,
            style = AppFonts.h4.quickSand(),
            modifier = Modifier.constrainAs(toDateLabel) {
                top.linkTo(toInfoLabel.bottom)
                end.linkTo(parent.end)
            },
        )

    }
}

@Composable
private fun TravelTrainInfoCard(
    travelView: TravelView.TrainTravelView,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        // Seven refs: three departure lines, the icon row, and three arrival lines. The ref named
        // toStationLabel holds arrivalCity and toCityLabel holds arrivalStation. As a result, the
        // arrival column reads city then station, while the departure column reads station then
        // city.
        val (fromStationLabel, fromCityLabel, fromTimeLabel, iconRow, toStationLabel, toCityLabel, toTimeLabel) = createRefs()

        Text(
            text = travelView.departureStation,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier
                .constrainAs(fromStationLabel) {
                    // The departure lines chain downward from the parent top: station, then city
                    // under it, then time under the city. Each line after the first is centred,
                    // because its start and end are both linked.
                    top.linkTo(parent.top)
                    start.linkTo(anchor = parent.start)
                },
        )

        Text(
            text = travelView.departureCity,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier.constrainAs(fromCityLabel) {
                top.linkTo(fromStationLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

        Text(
            text = travelView.departureTime,
            style = AppFonts.h4.quickSand(),
            modifier = Modifier.constrainAs(fromTimeLabel) {
                top.linkTo(fromCityLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.constrainAs(iconRow) {
                top.linkTo(fromTimeLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
            }
        ) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_travel_card_dots
                ),
                contentDescription = null
            )

            Image(
                painter = painterResource(
                    id = R.drawable.ic_train
                ),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )

            Image(
                painter = painterResource(
                    id = R.drawable.ic_travel_card_dots
                ),
                contentDescription = null
            )
        }

        Text(
            text = travelView.arrivalCity,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier.constrainAs(toStationLabel) {
                // The arrival column starts level with the departure station and stacks its own
                // three lines below it. All of them are centred horizontally rather than aligned
                // to the end.
                top.linkTo(fromStationLabel.top)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

        Text(
            text = travelView.arrivalStation,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier.constrainAs(toCityLabel) {
                top.linkTo(toStationLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

        Text(
            text = travelView.arrivalTime,
            style = AppFonts.h4.quickSand(),
            modifier = Modifier.constrainAs(toTimeLabel) {
                top.linkTo(toCityLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

    }
}

@Composable
private fun TravelHotelInfoCard(
    travelView: TravelView.HotelTravelView,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier) {
        // The check-in weekday is at the top-left. The check-out weekday is on the same top line
        // but centred. The city sits under the check-in weekday. The icon row only has a top link,
        // below the city.
        val (checkInDayAsHumanLabel, checkOutDayAsHumanLabel, cityLabel, hotelInfoRow, checkInDateLabel, checkOutDateLabel) = createRefs()

        Text(
            text = travelView.checkInDayAsHuman,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier
                .constrainAs(checkInDayAsHumanLabel) {
                    top.linkTo(parent.top)
                    start.linkTo(anchor = parent.start)
                },
        )

        Text(
            text = travelView.checkOutDayAsHuman,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier.constrainAs(checkOutDayAsHumanLabel) {
                top.linkTo(parent.top)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

        Text(
            text = travelView.city,
            style = AppFonts.h4.quickSand(),
            modifier = Modifier.constrainAs(cityLabel) {
                top.linkTo(checkInDayAsHumanLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            })

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.constrainAs(hotelInfoRow) {
                top.linkTo(cityLabel.bottom)
            }
        ) {

            Image(
                painter = painterResource(
                    id = R.drawable.ic_travel_card_dots
                ), contentDescription = null
            )

            Image(
                painter = painterResource(
                    id = R.drawable.ic_hotel
                ),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )

            Image(
                painter = painterResource(
                    id = R.drawable.ic_travel_card_dots
                ), contentDescription = null
            )
        }

        // The check-in date is end-aligned at the same height as the city, since both hang from
        // the check-in weekday. The check-out date is centred directly below it, in the larger h4
        // style.
        Text(
            text = travelView.checkInDayAndMonth,
            style = AppFonts.b1.quickSand().copy(color = Colors.white),
            modifier = Modifier.constrainAs(checkInDateLabel) {
                top.linkTo(checkInDayAsHumanLabel.bottom)
                end.linkTo(anchor = parent.end)
            },
        )

        Text(
            text = travelView.checkOutDayAndMonth,
            style = AppFonts.h4.quickSand(),
            modifier = Modifier.constrainAs(checkOutDateLabel) {
                top.linkTo(checkInDateLabel.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(parent.end)
            },
        )

    }
}

@Composable
private fun TravelAddButton(onClick: () -> Unit) {
    // RoundedCornerShape(50) is a percentage, so the corners use half the button's height and the
    // button is a pill shape.
    Surface(
        shape = RoundedCornerShape(50),
        color = Colors.secondary
    ) {
        // The click modifier comes before padding, so the touch area covers the padded region and
        // not just the text and icon. The asymmetric padding leaves less space on the icon side.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .debounceClickable { onClick() }
                .padding(start = 16.dp, top = 6.dp, bottom = 6.dp, end = 8.dp)
        ) {
            Text(
                text = stringResource(id = R.string.cta_new),
                style = AppFonts.b2.quickSand(),
            )
            Image(
                painter = painterResource(id = R.drawable.ic_add_new),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp),
            )
        }
    }
}
