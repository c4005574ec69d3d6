/*
 * Gives subclasses overridable hooks for attaching a suppressed exception, choosing a random
 * source and reading a named regex group; the Method that addSuppressed calls is looked up once,
 * when SuppressMethods is first initialized.
 */
package app.throwable

import java.lang.reflect.Method
import java.util.regex.MatchResult
import kotlin.random.Random

abstract class ThrowableHelper {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The safe call makes this a no-op when the lookup found no method taking exactly one
        // Throwable.
        SuppressMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): Random {
        return Random.Default
    }

    abstract fun namedGroup(matchResult: MatchResult, name: String): MatchGroup?

    // 通过反射查找 Throwable 的 addSuppressed / getSuppressed 方法，找不到时为 null
    object SuppressMethods {

        @JvmField
        val addSuppressedMethod: Method? =
                Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

        @JvmField
        @Suppress("unused")
        val getSuppressedMethod: Method? =
                Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }

    }
}
