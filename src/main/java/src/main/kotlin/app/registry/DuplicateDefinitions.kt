package app.registry

/**
 * Returns Nothing, so a caller can treat the call as ending its branch.
 */
fun throwDuplicate(factory: l60.b_2<*>, mapping: String): Nothing {
    throw k60.b_2(
        "Already existing definition for ${factory.c()} at $mapping",
    )
}
