// IntelliJ Platform stand-in.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

class Logger(private val logger: java.util.logging.Logger) {
    fun info(message: String) = logger.info(message)

    fun warn(message: String, t: Throwable?) = logger.log(Level.WARNING, message, t)

    companion object {
        // Uses the bare class name, while the platform prefixes "#".
        @JvmStatic
        fun getInstance(cls: Class<*>) = Logger(java.util.logging.Logger.getLogger(cls.name))
    }
}
