package free.vpn.proxy.secure.privatevpn.data.vo

/**
 * A value loaded from the database or the network, with its loading state.
 */
sealed class Resource<T>(val data: T?) {
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Success<T>(data: T) : Resource<T>(data)
    /**
     * An Error can still carry earlier data, so the screen can keep showing it.
     */
    class Error<T>(val ex: Throwable, data: T? = null) : Resource<T>(data)
}
