package plans

/** Where the premium screen is in loading plans and buying one. */
enum class PurchaseState {
    /** The plans are being loaded (or purchases restored). */
    Loading,

    /** The plans are shown and nothing is being bought. */
    Fetched,

    /** The store's purchase flow is open, or its purchase is being acknowledged. */
    Purchasing,

    /** The purchase failed. */
    Balance,

    /** A plan was bought (or restored): the user has premium. */
    Purchased,
}
