/*
 * Dagger factory that builds CViewModelMessages from a provided MessagesViewModel. get and the
 * static newInstance both resolve the provider at call time, and each call constructs a new
 * CViewModelMessages.
 */
package sk.dravolin.vrp.ui.fragment.messages;

import dagger.internal.Factory;
import javax.inject.Provider;

import sk.dravolin.vrp.viewmodel.MessagesViewModel;

public final class ViewModelMessagesFactory implements Factory<CViewModelMessages> {
  private final Provider<MessagesViewModel> repositoryProvider;

  @Override
  public CViewModelMessages get(){
    return newInstance(this.repositoryProvider);
  }

  public ViewModelMessagesFactory(Provider<MessagesViewModel> repositoryProvider){
    this.repositoryProvider = repositoryProvider;
  }

  public static ViewModelMessagesFactory create(Provider<MessagesViewModel> repositoryProvider){
    return new ViewModelMessagesFactory(repositoryProvider);
  }

  public static CViewModelMessages newInstance(Provider<MessagesViewModel> repositoryProvider){
    MessagesViewModel repository = repositoryProvider.get();
    return new CViewModelMessages(repository);
  }
}
