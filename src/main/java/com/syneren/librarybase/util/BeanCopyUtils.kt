/*
 * Copies field values by name between two objects of possibly unrelated classes using reflection.
 */
package com.syneren.librarybase.util

/**
 * 把 source 中与 target 同名、类型相容的字段值复制到 target
 */
object BeanCopyUtils {
    fun copyProperties(source: Any, target: Any) {
        // Only fields declared on the source's own class are visited, and matching targets are
        // looked up only on the target's own class, so inherited fields are never copied.
        for (field in source.javaClass.declaredFields) {
            val to = try {
                target.javaClass.getDeclaredField(field.name)
            } catch (e: NoSuchFieldException) {
                // A source field with no same-named target field is skipped.
                continue
            }
            // A value is copied only when the target field's type can hold the source's: String
            // into String copies, an Int field into a String field is skipped. A null source value
            // is copied too, clearing the target field.
            if (to.type.isAssignableFrom(field.type)) {
                field.isAccessible = true
                to.isAccessible = true
                to.set(target, field.get(source))
            }
        }
    }
}
