package app.discover.adapter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The app's event bus as Kotlin code reaches it (AppEventBus.post(...), EventBus.Bus.post(...),
 * ...): every call goes to the one [EventBus], so a post here reaches subscribers there and the
 * other way round.
 */
object AppEventBus {
    @JvmField val instance: AppEventBus = this
    @JvmField val Companion: AppEventBus = this
    @JvmField val Bus: AppEventBus = this
    @JvmField val bus: AppEventBus = this

    private val bus0: EventBus get() = EventBus.instance

    @JvmStatic fun getInstance(): AppEventBus = this

    /** Hands [event] to every current subscriber. */
    @JvmStatic fun post(event: Any) = bus0.post(event)

    @JvmStatic fun postEvent(event: Any) = post(event)

    @JvmStatic fun dispatch(event: Any) = post(event)

    /** Every event posted from now on. */
    @JvmStatic fun toObservable(): Observable<Any> = bus0.toObservable()

    @JvmStatic fun observe(): Observable<Any> = toObservable()

    @JvmStatic fun getSubject(): Observable<Any> = toObservable()

    @JvmStatic
    val rxBus: Observable<Any> get() = toObservable()

    /** The posted events of type [type]. */
    @JvmStatic fun <T> ofType(type: Class<T>): Observable<T> = toObservable().ofType(type)

    /** Keeps [disposable] until [owner] unregisters. */
    @JvmStatic fun register(owner: Any, disposable: Disposable) = bus0.register(owner, disposable)

    /** Disposes what [owner] registered. */
    @JvmStatic fun unregister(owner: Any) = bus0.unregister(owner)

    @JvmStatic fun clear(owner: Any) = unregister(owner)
}
