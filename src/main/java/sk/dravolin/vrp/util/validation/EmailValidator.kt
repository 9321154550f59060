package sk.dravolin.vrp.util.validation

import android.util.Patterns

object EmailValidator {

    /**
     * @return Whether [email] is a well-formed e-mail address
     */
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
