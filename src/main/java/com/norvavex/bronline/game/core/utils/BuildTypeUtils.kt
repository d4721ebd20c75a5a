package com.norvavex.bronline.game.core.utils

import com.norvavex.bronline.BuildConfig

/**
 * [site] on a site build, [store] on a store build, null on any other build type.
 */
fun <T> buildTypeMerge(site: T, store: T): T? = when (BuildConfig.BUILD_TYPE) {
    "site" -> site
    "store" -> store
    else -> null
}
