package ui

/**
 * A one-off event a view model sends to its screen (e.g. "save now").
 */
interface ActivityEvents
