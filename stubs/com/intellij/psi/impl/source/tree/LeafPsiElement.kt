// IntelliJ Platform stand-in.
package com.intellij.psi.impl.source.tree

import com.intellij.psi.PsiElement

open class LeafPsiElement : PsiElement
