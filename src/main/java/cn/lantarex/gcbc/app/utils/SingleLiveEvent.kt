/*
 * setValue raises a pending flag, and each observer is wrapped so it runs only when it can clear
 * that flag. With several observers, only the first wrapper to run gets the value.
 */
package cn.lantarex.gcbc.app.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每次设置的值只交给观察者一次
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // compareAndSet also stops an old value from being delivered again when an observer
        // becomes active once more.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag is raised before super.setValue, so the dispatch that call starts finds it set.
        pending.set(true)
        super.setValue(t)
    }
}
