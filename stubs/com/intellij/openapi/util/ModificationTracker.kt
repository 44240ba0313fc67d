// IntelliJ Platform stand-in.
package com.intellij.openapi.util

interface UserDataHolderEx

interface ModificationTracker {
    fun getModificationCount(): Long
}
