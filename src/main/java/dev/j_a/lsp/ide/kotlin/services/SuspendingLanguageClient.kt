package dev.j_a.lsp.ide.kotlin.services

/** A language client with suspending services. */
interface SuspendingLanguageClient
