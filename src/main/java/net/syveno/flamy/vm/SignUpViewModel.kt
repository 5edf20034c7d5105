/*
 * Checks the address against the platform e-mail pattern and checks the password length. Only then
 * does it link the credential to the current user, showing loading until the link task completes.
 */
package net.syveno.flamy.vm

import android.app.Activity
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.util.Patterns
import android.widget.Toast
import ch.zallavan.mvvm.MvvmViewModel
import com.google.firebase.auth.EmailAuthProvider
import net.syveno.flamy.R
import net.syveno.flamy.data.AppRepository

/** Turns the anonymous account into one signed in with e-mail and password, keeping its data; RESULT_OK when done. */
class SignUpViewModel : MvvmViewModel() {

    val email = ObservableField<String>("")
    val password = ObservableField<String>("")
    val loading = ObservableBoolean(false)

    fun signUp() {
        // Without a current user the method does nothing, not even show a message.
        val user = AppRepository.auth.currentUser ?: return
        val address = email.get().orEmpty().trim()
        // The address is trimmed but the password is not. The password needs at least 6
        // characters, so "abc12" is refused.
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches() || password.get().orEmpty().length < 6) {
            Toast.makeText(activity, R.string.sign_up_invalid, Toast.LENGTH_LONG).show()
            return
        }
        loading.set(true)
        user.linkWithCredential(EmailAuthProvider.getCredential(address, password.get()!!)).addOnCompleteListener {
            loading.set(false)
            if (it.isSuccessful) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else Toast.makeText(activity, R.string.sign_up_failed, Toast.LENGTH_LONG).show()
        }
    }
}
