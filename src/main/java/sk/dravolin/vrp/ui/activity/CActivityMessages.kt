package sk.dravolin.vrp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import sk.dravolin.vrp.R
import sk.dravolin.vrp.ui.fragment.messages.MessageDetailFragment
import sk.dravolin.vrp.ui.fragment.messages.MessagesFragment

/** The messages (MessagesFragment); a given message is opened in MessageDetailFragment (on the right in landscape). */
class CActivityMessages : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(if (isPortrait()) R.layout.activity_content else R.layout.activity_messages_dual)
        setupToolbar(true)
        if (savedInstanceState == null) {
            replaceFragment(MessagesFragment.companion.create(), "CFragmentMessages", SlideDirection.LEFT, false, false, false)
            if (intent.hasExtra(KEY_MESSAGE_ID)) {
                showFragment(MessageDetailFragment.FACTORY.newInstance(intent.getLongExtra(KEY_MESSAGE_ID, 0L)),
                        "CFragmentMessageDetail", SlideDirection.RIGHT, true, false)
            }
        }
    }

    companion object {
        private const val KEY_MESSAGE_ID = "key.message_id"

        /** Opens the messages; with a message id that message is opened too. */
        fun start(context: Context, messageId: Long?) {
            val intent = Intent(context, CActivityMessages::class.java)
            if (messageId != null) {
                intent.putExtra(KEY_MESSAGE_ID, messageId)
            }
            context.startActivity(intent)
        }
    }
}
