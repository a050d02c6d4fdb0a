/*
 * An abstract subtype of ObserverAdapter that overrides nothing.
 */
package com.gj.basemodule.chat

import com.gj.basemodule.observer.ObserverAdapter

abstract class ApiObserver<T : Any> : ObserverAdapter<T>()
