package app.view

/**
 * What a [ViewWrapper] is besides the view it exposes.
 */
interface CitySearchFragment
