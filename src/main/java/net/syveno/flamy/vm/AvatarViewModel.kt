/*
 * Backs the avatar editor with six category items, each a row of thumbnails tied to layer names.
 * They are filled from the cached patient on first attach and written back to the patient document
 * on save. save guards against repeats with saving, then reloads the patient before closing or
 * moving on.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.databinding.ObservableBoolean
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.firestore.Source
import me.tatarka.bindingcollectionadapter2.ItemBinding
import net.syveno.flamy.BR
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.vm.item.AvatarEditableItem
import net.syveno.flamy.vm.item.AvatarThumb

class AvatarViewModel : MvvmViewModel() {

    val face = category(R.string.avatar_face, "face", false, R.drawable.thumb_face_1, R.drawable.thumb_face_2)
    val body = category(R.string.avatar_body, "body", false, R.drawable.thumb_body_1, R.drawable.thumb_body_2)
    val hairs = category(R.string.avatar_hairs, "hairs", true, R.drawable.thumb_hairs_1, R.drawable.thumb_hairs_2)
    val beard = category(R.string.avatar_beard, "beard", true, R.drawable.thumb_beard_1, R.drawable.thumb_beard_2)
    val mouth = category(R.string.avatar_mouth, "mouth", true, R.drawable.thumb_mouth_1, R.drawable.thumb_mouth_2)
    val accessory = category(R.string.avatar_accessory, "accessory", true, R.drawable.thumb_accessory_1, R.drawable.thumb_accessory_2)

    val categories = listOf(face, body, hairs, beard, mouth, accessory)
    val categoryBinding: ItemBinding<AvatarEditableItem> = ItemBinding.of(BR.item, R.layout.item_avatar_category)
    val saving = ObservableBoolean(false)

    /**
     * Layer names are the key plus a 1-based index, such as hairs_1 and hairs_2. Optional
     * categories get a none thumbnail in front, so their thumbs list has one more entry than their
     * layer names.
     */
    private fun category(title: Int, key: String, optional: Boolean, vararg thumbs: Int) =
            AvatarEditableItem(title, Array(thumbs.size) { "${key}_${it + 1}" }, optional).apply {
                this.thumbs = (if (optional) listOf(R.drawable.thumb_none) + thumbs.toList() else thumbs.toList()).map { AvatarThumb(it) }
            }

    override fun onFirstAttach(firstAttach: Boolean) {
        super.onFirstAttach(firstAttach)
        // Reads from cache only; a null patient leaves the categories unchanged.
        AppRepository.loadPatient(Source.CACHE) { p ->
            if (p != null) categories.zip(listOf(p.face, p.body, p.hairs, p.beard, p.mouth, p.accessory)).forEach { (item, layer) -> item.selectByLayer(layer) }
        }
    }

    /** Stores the chosen layers on the patient; from the drawer it closes, in the onboarding it goes on. */
    fun save() {
        // Blocks a second save while one is running.
        if (saving.get()) return
        saving.set(true)
        // The keys must follow the same order as categories, because zip pairs them by position.
        val layers = listOf("face", "body", "hairs", "beard", "mouth", "accessory").zip(categories.map { it.layer }).toMap()
        AppRepository.patientDocument().update(layers).addOnSuccessListener {
            AppRepository.loadPatient { patient ->
                saving.set(false)
                // Stops here once the view model has no activity.
                val activity = activity ?: return@loadPatient
                // The close_after_save extra chooses between returning RESULT_OK to the caller and
                // going on to the next start screen.
                if (activity.intent.hasExtra("close_after_save")) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else activity.openNextStart(patient)
            }
        }
    }
}
