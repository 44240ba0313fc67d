// IntelliJ Platform stand-in.
package com.intellij.execution.process

abstract class ProcessHandler {
    abstract fun destroyProcess()
}

open class OSProcessHandler(val process: Process) : ProcessHandler() {
    /**
     * Destroys the process at once, while the platform's destroyProcess waits for startNotify and
     * warns listeners first.
     */
    override fun destroyProcess() = process.destroy()
}
