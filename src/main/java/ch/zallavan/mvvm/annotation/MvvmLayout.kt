/*
 * Runtime class annotation read by Mvvm.setupFromAnnotation. value is the layout id, and isShared
 * and isStatic fill the shared and static flags, both false by default.
 */
package ch.zallavan.mvvm.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MvvmLayout(

        val value: Int,
        val isShared: Boolean = false,
        val isStatic: Boolean = false

)
