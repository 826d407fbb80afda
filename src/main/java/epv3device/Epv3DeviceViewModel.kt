package epv3device

import torrorix.shared.Epv3SharedViewModel2

/** The view model of one pair of earphones, which Epv3Activity shares with its screens. */
typealias Epv3DeviceViewModel = Epv3SharedViewModel2
