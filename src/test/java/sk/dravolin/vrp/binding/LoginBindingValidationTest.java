package sk.dravolin.vrp.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import br.com.ilhasoft.support.validation.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.dravolin.vrp.R;

/** The pairing form's login binding, inflated and validated as PairingFragment does it. */
@RunWith(RobolectricTestRunner.class)
public class LoginBindingValidationTest {

    @Test
    public void emptyLoginShowsRequiredErrorAndFullFormPasses() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        AbstractLoginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_pairing_new_settings, null, false);
        Validator validator = new Validator(binding);
        validator.enableFormValidationMode();
        ArrayList<View> inputs = new ArrayList<>(Arrays.asList(binding.login, binding.password, binding.pin));
        TextInputLayout loginLayout = binding.getRoot().findViewById(R.id.textInputLayoutLogin);

        binding.password.setText("heslo123");
        binding.pin.setText("12");
        assertFalse(validator.validate(inputs));
        assertEquals(context.getString(R.string.validator_required), String.valueOf(loginLayout.getError()));
        TextInputLayout pinLayout = binding.getRoot().findViewById(R.id.textInputLayoutPin);
        assertEquals(context.getString(R.string.validator_min4_max6_length), String.valueOf(pinLayout.getError()));

        binding.login.setText("pokladnik");
        binding.pin.setText("1234");
        assertTrue(validator.validate(inputs));
        assertNull(loginLayout.getError());
    }
}
