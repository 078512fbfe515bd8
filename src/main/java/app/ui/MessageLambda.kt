package app.ui

/** The block of PlaceholderComposables' shared lambda; nothing reads that lambda. */
class MessageLambda(val k: Int)
