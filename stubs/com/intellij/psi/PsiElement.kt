// IntelliJ Platform stand-in.
package com.intellij.psi

interface PsiElement

interface PsiComment : PsiElement

interface PsiWhiteSpace : PsiElement
