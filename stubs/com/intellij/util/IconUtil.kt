// IntelliJ Platform stand-in.
package com.intellij.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.UIManager

object IconUtil {
    /**
     * Ignores every argument, unlike the platform's version.
     */
    fun computeFileIcon(file: VirtualFile, flags: Int, project: Project?) = UIManager.getIcon("FileView.fileIcon")
}
