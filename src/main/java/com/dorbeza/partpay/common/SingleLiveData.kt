/*
 * LiveData that hands each set value out once, to every observer registered through it. The real
 * observers sit in a private set, and only one internal observer is registered with the base
 * class. setValue raises a pending flag, and the internal observer fans the value out only if it
 * can clear that flag. A value already handed out is not handed out again, for example when
 * LiveData replays its latest value to a newly registered internal observer.
 */
package com.dorbeza.partpay.common

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T>: MutableLiveData<T>() {

    private val observers: MutableSet<Observer<in T>> = LinkedHashSet()

    @MainThread
    fun call() {
        this.value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        this.observers.add(observer)
        // Drops the observer when its owner is destroyed. Once the set is empty, this also
        // unregisters the internal observer.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer)
            }
        })

        if (!hasObservers()) {
            super.observe(owner, internalObserver)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        hasPendingValue.set(true)
        super.setValue(value)
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
        if (observers.isEmpty()) {
            super.removeObserver(internalObserver)
        }
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.clear()
        super.removeObservers(owner)
    }

    private val hasPendingValue = AtomicBoolean(false)

    private val internalObserver = Observer<T> { t ->
        dispatchToObservers(this, t)
    }

    companion object {
        private fun <T> dispatchToObservers(liveData: SingleLiveData<T>, t: T) {
            if (liveData.hasPendingValue.compareAndSet(true, false)) {
                liveData.observers.forEach { it.onChanged(t) }
            }
        }
    }

}
