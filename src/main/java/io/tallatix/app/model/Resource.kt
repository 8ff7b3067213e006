package io.tallatix.app.model

/**
 * The outcome of a repository operation: data on success, a message or error on failure.
 */
class Resource<T> {
    var data: T? = null
        private set
    var message: String? = null
        private set
    var error: Throwable? = null
        private set
    var isSuccess = false
        private set

    /**
     * Neither error overload clears data or isSuccess, so success followed by error on one
     * instance still reports success.
     */
    fun success(data: T): Resource<T> = apply { this.data = data; isSuccess = true }

    fun error(message: String): Resource<T> = apply { this.message = message }

    fun error(error: Throwable): Resource<T> = apply { this.error = error; message = error.message }
}
