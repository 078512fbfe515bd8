package app.ui

/** The blocks of AddServerComposables' shared lambdas; nothing reads those lambdas. */
class AddServerDialogLambdas(val k: Int)
