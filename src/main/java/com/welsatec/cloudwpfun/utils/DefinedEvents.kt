/*
 * A registry of ClickEvent entries keyed by eventDesc. Its invoke operator lets callers write
 * instance { add(...) } to register many entries with the registry as receiver.
 */
package com.welsatec.cloudwpfun.utils

class DefinedEvents {

    val map = HashMap<String, ClickEvent>()

    fun add(
            category: String,
            region: String,
            eventDesc: String,
            code: String,
    ) {
        // A repeated eventDesc replaces the earlier entry.
        map[eventDesc] = ClickEvent(category, region, eventDesc, code)
    }

    inline operator fun invoke(block: DefinedEvents.() -> Unit) {
        this.block()
    }
}
