package a.color.call.master.exception

/**
 * Raised when the same config is asked for again before the minimum interval has passed.
 */
class RequestToMoreException : Exception("request too frequent")
