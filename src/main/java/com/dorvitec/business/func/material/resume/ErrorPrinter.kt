/*
 * Serves as an Rx error callback that prints the throwable's stack trace.
 */
package com.dorvitec.business.func.material.resume

/**
 * 错误打印
 */
internal object ErrorPrinter : Function1<Throwable, Unit> {
    override fun invoke(th: Throwable) {
        th.printStackTrace()
    }
}
