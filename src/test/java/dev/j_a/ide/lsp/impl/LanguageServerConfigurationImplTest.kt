/*
 * Starts a real pyright process on a four-line temp file and checks, one case per test, the
 * example's printed output, the file and server support checks, file management, error answers and
 * the modification counter. After each test the configuration is disposed, and the process must
 * then exit.
 */
package dev.j_a.ide.lsp.impl

import com.intellij.openapi.vfs.*

import dev.j_a.ide.lsp.api.clientCapabilities.ClientFeature
import dev.j_a.ide.lsp.api.command.LanguageServerCommand
import dev.j_a.ide.lsp.api.serverCapabilities.ServerFeatureWithValue
import dev.j_a.ide.lsp.example.*

import java.io.*
import java.util.concurrent.TimeUnit

import kotlin.io.path.*
import kotlin.test.*

import kotlinx.coroutines.runBlocking

import org.eclipse.lsp4j.ExecuteCommandParams

class LanguageServerConfigurationImplTest {
    private val path = createTempDirectory().resolve("a.py").apply { writeText("import sys\nimport os\nvalue = 1\nprint(value, os, sys)\n") }
    private val file = VirtualFile(path)
    private val pyright = start(path)

    @AfterTest
    fun `ends the server on dispose`() {
        pyright.disposable.dispose()
        // dispose destroys the process, and waitFor checks that it exits within nine seconds.
        assertTrue(pyright.serverProcess.process.waitFor(9, TimeUnit.SECONDS))
    }

    @Test
    fun `runs the example`() {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out))
        main(arrayOf("$path", "2", "0"))
        System.setOut(stdout)
        // Utf16 is expected, which is what positionEncoding also falls back to when the server
        // names no known encoding.
        assertContains("$out", Regex("PID \\d+, Utf16\nHover: true, \\(variable\\) value.*\nReferences: \\[2, 3]\n.*newText=import os\nimport sys"))
    }

    @Test
    fun `refuses what the file, the descriptor or the server does not support`() {
        val codeActions = ServerFeatureWithValue { store, _, _ -> store.capabilities?.codeActionProvider?.right?.codeActionKinds }
        // Rename is advertised in the client capabilities, so the value is the server's list of
        // code action kinds.
        assertContains(pyright.getValueIfSupported(file, codeActions, ClientFeature.Rename)!!, "source.organizeImports")
        // The file system of this file is not LocalFileSystem, so the descriptor refuses it and
        // the result is null.
        assertNull(pyright.getValueIfSupported(object : VirtualFile(path) { override val fileSystem = VirtualFileSystem() }, codeActions, null))
        assertFalse(pyright.isSupported(VirtualFile(path.resolveSibling("a.txt")), null, null))
        assertFalse(pyright.isSupported(file, { store, _, _ -> store.capabilities?.documentFormattingProvider != null }, null))
    }

    @Test
    fun `manages a file once and gives null for an error answer`() = runBlocking {
        // manage is true only when the URL is newly added, so the second call is false and sends
        // no second didOpen.
        assertTrue(pyright.ideClient.manage(file) && !pyright.ideClient.manage(file))
        assertTrue(pyright.ideClient.unmanage(file.url) && !pyright.ideClient.isManaged(file.url))
        // The server rejects the unknown command with an error answer, which sendRequestAsync logs
        // and turns into null.
        assertNull(LanguageServerCommand.executeCommandAsync(pyright, ExecuteCommandParams("unknown", null)))
    }

    @Test
    fun `counts modifications`() {
        pyright.incrementModificationCounter()
        // Each configuration's counter starts at zero, so one increment reads 1.
        assertEquals(1, pyright.getModificationCount())
    }
}
