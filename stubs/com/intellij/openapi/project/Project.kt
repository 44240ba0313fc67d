// IntelliJ Platform stand-in.
package com.intellij.openapi.project

interface Project {
    val basePath: String?
}
