/*
 * Starts pyright on one Python file and runs a short session with it. The descriptor gives the
 * command line and the files it serves. main opens the file on the server, prints the process and
 * position encoding, and asks for a hover. It then streams references as partial results, runs
 * pyright's organize-imports command and disposes the configuration.
 */
package dev.j_a.ide.lsp.example

import com.google.gson.reflect.TypeToken
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.*

import dev.j_a.ide.lsp.api.LanguageServerSupport
import dev.j_a.ide.lsp.api.command.LanguageServerCommand
import dev.j_a.ide.lsp.api.descriptor.LanguageServerDescriptor
import dev.j_a.ide.lsp.impl.LanguageServerConfigurationImpl

import java.nio.file.Path

import kotlinx.coroutines.runBlocking

import org.eclipse.lsp4j.*
import org.eclipse.lsp4j.services.LanguageServer

object PythonSupport : LanguageServerSupport()

class PyrightDescriptor : LanguageServerDescriptor<LanguageServer>("pyright", PythonSupport, LanguageServer::class.java) {
    /**
     * The executable path is relative, so the server is found only when the working directory
     * holds node_modules.
     */
    override fun createCommandLine(project: Project) = listOf("node_modules/.bin/pyright-langserver", "--stdio")
    override fun isSupported(fileSystem: VirtualFileSystem) = fileSystem == LocalFileSystem
    override fun isSupported(file: VirtualFile) = file.name.endsWith(".py")
    override fun getLanguageId(file: VirtualFile) = "python"
}

/**
 * The file's folder becomes the basePath, which is sent in initialize as the single workspace
 * folder.
 */
fun start(file: Path) = LanguageServerConfigurationImpl(object : Project {
    override val basePath = file.parent.toString()
}, PyrightDescriptor())

/** Asks pyright about file args[0] at line args[1], column args[2]. */
fun main(args: Array<String>) = runBlocking {
    val path = Path.of(args[0]).toAbsolutePath()
    val file = VirtualFile(path)
    val document = TextDocumentIdentifier(file.url)
    // LSP positions are zero-based, so the arguments 2 and 0 point at the start of the third line.
    val position = Position(args[1].toInt(), args[2].toInt())
    with(start(path)) {
        // Sends didOpen so that pyright has the file's text before any request about it.
        ideClient.manage(file)
        println("PID $serverProcessPid, $positionEncoding")
        print("Hover: ${isSupported(file, { store, _, _ -> store.capabilities?.hoverProvider != null }, null)}, ")
        // Only MarkupContent hover contents are printed. An error answer becomes null through
        // sendRequestAsync and prints as null.
        println(sendCustomRequestAsync { textDocumentService.hover(HoverParams(document, position)) }?.contents?.right?.value)
        // Each partial batch arrives on the channel. The loop ends once the references request
        // returns and the channel is closed.
        val references = server.requestPartialResults(object : TypeToken<List<Location>>() {}, ReferenceParams(document, position, ReferenceContext(true))) {
            sendCustomRequestAsync { textDocumentService.references(it) }
        }
        for (locations in references) println("References: ${locations.map { it.range.start.line }}")
        // Prints the command's result, or null when the server answers with an error.
        println(LanguageServerCommand.executeCommandAsync(this, ExecuteCommandParams("pyright.organizeimports", listOf(file.url))))
        disposable.dispose()
    }
}
