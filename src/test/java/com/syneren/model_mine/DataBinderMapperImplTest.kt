/*
 * Checks the module's data binding mapper. A layout inflated through DataBindingUtil gets this
 * module's binding class, and layout tags and BR ids convert in both directions. The mapper
 * refuses a view tagged for another layout and fails on an untagged one. A layout of another
 * module gets null or 0, which leaves it to that module's mapper.
 */
package com.syneren.model_mine

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.syneren.model_mine.databinding.ActivityFeedbackBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theAppBindsAListedLayoutToItsBindingThroughTheModulesMapper() {
        val binding = DataBindingUtil.inflate<ActivityFeedbackBindingImpl>(LayoutInflater.from(context), R.layout.activity_feedback, null, false)
        assertEquals(ActivityFeedbackBindingImpl::class.java, binding.javaClass)
        // Layout tags have the form layout/<name>_0, and the mapper turns such a tag back into the
        // layout id.
        assertEquals(R.layout.activity_feedback, DataBinderMapperImpl().getLayoutId("layout/activity_feedback_0"))
        assertEquals("viewModel", DataBinderMapperImpl().convertBrIdToString(BR.viewModel))
    }

    @Test
    fun aViewWithoutTheLayoutsTagIsRefusedAndAnotherModulesLayoutLeftToItsMapper() {
        val mapper = DataBinderMapperImpl()
        val wrong = View(context).apply { tag = "layout/activity_idm_0" }
        // The tag names a different layout than the requested one, so the call throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrong, R.layout.activity_feedback) }
        // A view without a tag also fails with a RuntimeException.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(context), R.layout.activity_feedback) }
        // For a layout id that this mapper does not know, it returns null without checking the
        // tag.
        assertNull(mapper.getDataBinder(null, wrong, com.syneren.model_message.R.layout.fragment_message))
        assertEquals(0, mapper.getLayoutId("layout/fragment_message_0"))
    }
}
