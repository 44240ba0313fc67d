package dev.j_a.ide.lsp.lsp4j

import java.util.concurrent.atomic.AtomicInteger

import org.eclipse.lsp4j.jsonrpc.messages.Either

/** A sequence of integer progress tokens. */
class IntWorkDoneSequence {
    private val counter = AtomicInteger()

    /** Returns the next token. */
    fun next(): Either<String, Int> = Either.forRight(counter.incrementAndGet())
}
