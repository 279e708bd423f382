// Stand-in for androidx.paging's CombinedLoadStates (paging 3; the registry here serves no version
// of androidx.paging): only the type that load-state listeners receive.
package androidx.paging

/**
 * Carries no load states here, unlike paging's CombinedLoadStates, which holds refresh, prepend,
 * append and source states.
 */
class CombinedLoadStates internal constructor()
