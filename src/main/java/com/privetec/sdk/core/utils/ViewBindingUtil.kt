/*
 * Builds a ViewBinding from the type argument that a class passes to its generic superclass, so a
 * base class can inflate its subclass's binding without being given the binding class.
 * findBindingClass walks up the superclass chain to find that argument, and inflateWithGeneric
 * then calls the binding's static inflate(LayoutInflater) by reflection.
 */
package com.privetec.sdk.core.utils

import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

object ViewBindingUtil {

    /**
     * Inflates the binding class that genericOwner's class (or the nearest superclass that has
     * one) names as its ViewBinding type argument, through that class's static inflate method.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB {
        val bindingClass = findBindingClass(genericOwner.javaClass)
        // inflate is static on the binding class, so the receiver is null; a class without
        // inflate(LayoutInflater) makes getMethod throw NoSuchMethodException.
        return bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }

    /**
     * Type arguments that are type variables are not Class objects, so they are skipped and the
     * search moves on to the next superclass.
     */
    private fun findBindingClass(ownerClass: Class<*>): Class<*> {
        var current: Class<*>? = ownerClass
        while (current != null) {
            val superType = current.genericSuperclass
            if (superType is ParameterizedType) {
                superType.actualTypeArguments.forEach { argument ->
                    if (argument is Class<*> && ViewBinding::class.java.isAssignableFrom(argument)) {
                        return argument
                    }
                }
            }
            current = current.superclass
        }
        throw IllegalArgumentException("${ownerClass.name} names no ViewBinding type argument")
    }
}
