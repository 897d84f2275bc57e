/*
 * Factory lambda that returns a new default NCountTime on every call.
 */
package feature.taskcenter

import app.discover.adapter.NCountTime

internal class DefaultSkuInfoFactory : () -> NCountTime {
    override fun invoke(): NCountTime {
        return NCountTime()
    }
}
