// IntelliJ Platform stand-in.
package com.intellij.openapi.vfs

import java.nio.file.Files
import java.nio.file.Path

open class VirtualFileSystem

object LocalFileSystem : VirtualFileSystem()

open class VirtualFile(private val path: Path) {
    open val fileSystem: VirtualFileSystem get() = LocalFileSystem
    val name: String get() = path.fileName.toString()
    /**
     * Percent-encodes, unlike the platform's file URLs.
     */
    val url: String get() = path.toUri().toString()

    fun contentsToByteArray(): ByteArray = Files.readAllBytes(path)
}
