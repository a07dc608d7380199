/*
 * Registers the app's screen ViewModels with Dagger so that one factory can build any of them on
 * request. The module binds ViewModelFactory as the ViewModelProvider.Factory and adds each listed
 * ViewModel to a multibound map keyed by its Class, which Dagger assembles at build time. At run
 * time ViewModelProvider asks the Factory for a class, and the entry here is what lets Dagger
 * construct that class with its own injected dependencies. Nothing here runs code or keeps state.
 */
package app.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import app.data.network.api.ApiViewModel
import app.ui.live.session.room.viewmodel.LiveChatViewModel
import app.ui.live.session.room.viewmodel.LiveSessionStateViewModel
import app.ui.live.session.room.viewmodel.LivePollViewModel
import app.live.session.viewmodel.LiveSessionViewModel
import app.ui.common.cards.presenter.DashboardCardViewModel
import app.ui.common.courses.store.online.OnlineOverviewViewModel
import app.ui.common.courses.store.course.CourseOverviewViewModel
import app.ui.common.courses.store.course.VideoStoreViewModel
import app.ui.org.grow.posters.presenter.PostersCategoryViewModel
import app.ui.org.grow.posters.presenter.PostersTemplateViewModel
import app.ui.org.grow.posters.presenter.PostersViewModel
import app.ui.org.grow.share.presenter.ShareCardsViewModel
import app.ui.org.grow.share.presenter.ShareLinkViewModel
import app.ui.org.grow.share.presenter.PostersEditViewModel
import app.ui.org.grow.share.presenter.PostersSettingsViewModel
import app.ui.org.onboarding.OnboardingViewModel
import app.ui.org.batch.info.BatchViewModel
import app.ui.common.product.detail.create.ProductViewModel
import app.ui.common.leads.presenter.LeadsViewModel
import app.ui.common.leads.presenter.LeadDetailViewModel
import app.ui.common.leads.presenter.LeadsListViewModel
import app.ui.org.batch.chapter.ChapterViewModel
import app.ui.main.results.ResultsViewModel
import app.ui.org.referral.presenter.ReferralViewModel
import app.ui.org.batch.content.ContentViewModel
import app.ui.common.courselist.CourseListViewModel
import app.ui.common.courses.overview.OverviewViewModel
import app.ui.main.home.HomeViewModel
import app.ui.common.product.detail.ProductDetailViewModel
import app.ui.common.courses.mycourses.MyCoursesViewModel
import app.ui.org.batch.content.doubt.DoubtViewModel
import app.ui.org.batch.content.quiz.QuizViewModel
import app.ui.org.batch.video.player.presenter.VideoViewModel
import app.ui.org.batch.notes.presenter.NotesViewModel
import app.ui.org.batch.test.TestViewModel
import app.ui.org.batch.ClassViewModel
import app.ui.org.onboarding.profile.ProfileViewModel
import app.ui.main.cart.presenter.CartViewModel
import app.ui.auth.SplashViewModel
import app.ui.auth.LoginViewModel
import app.ui.auth.SignUpViewModel
import app.ui.common.dashboard.DashboardViewModel
import app.ui.common.coupon.CouponViewModel
import app.ui.org.batch.info.detail.BatchDetailViewModel
import app.ui.common.dashboard.ContactViewModel
import app.ui.common.search.SearchViewModel
import app.ui.common.courses.feed.FeedViewModel
import app.ui.auth.forgotpassword.ForgotPasswordViewModel
import app.ui.auth.ViewModelFactory
import app.ui.org.chat.ChatViewModel
import app.ui.common.profile.ProfileEditViewModel

@Module
abstract class ViewModelModule {

  /**
   * Anything injected with ViewModelProvider.Factory receives ViewModelFactory, which Dagger must
   * be able to construct itself. ViewModelProvider calls the factory only when the owner's store
   * has no instance of the requested class, so a ViewModel is built once per owner rather than on
   * every lookup.
   */
  @Binds
  abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

  /**
   * Each method below has the same shape: the concrete ViewModel goes in and the ViewModel
   * supertype comes out, keyed by its class in the map that ViewModelFactory takes. Only the
   * parameter type and the key matter to Dagger; the method and parameter names do not.
   */
  @Binds
  @IntoMap @ClassKey(SplashViewModel::class)
  abstract fun bindSplashViewModel(splashViewModel: SplashViewModel) : ViewModel

  /**
   * Dagger checks at build time that the parameter type can be injected. If LoginViewModel loses
   * its injectable constructor or needs a dependency the component can't supply, the build fails
   * and names the missing binding.
   */
  @Binds
  @IntoMap @ClassKey(LoginViewModel::class)
  abstract fun bindLoginViewModel(loginViewModel: LoginViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(SignUpViewModel::class)
  abstract fun bindSignUpViewModel(signUpViewModel: SignUpViewModel) : ViewModel

  /**
   * Deleting a block still compiles, because nothing here links a screen's request to its entry.
   * The gap shows up only when that screen asks for its ViewModel at run time.
   */
  @Binds
  @IntoMap @ClassKey(ContentViewModel::class)
  abstract fun bindContentViewModel(contentViewModel: ContentViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(TestViewModel::class)
  abstract fun bindTestViewModel(testViewModel: TestViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(NotesViewModel::class)
  abstract fun bindNotesViewModel(notesViewModel: NotesViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ChapterViewModel::class)
  abstract fun bindChapterViewModel(chapterViewModel: ChapterViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(DashboardViewModel::class)
  abstract fun bindDashboardViewModel(dashboardViewModel: DashboardViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(CouponViewModel::class)
  abstract fun bindCouponViewModel(couponViewModel: CouponViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ClassViewModel::class)
  abstract fun bindClassViewModel(classViewModel: ClassViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(CartViewModel::class)
  abstract fun bindCartViewModel(cartViewModel: CartViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(ProductViewModel::class)
  abstract fun bindProductViewModel(createProductViewModel: ProductViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(FeedViewModel::class)
  abstract fun bindFeedViewModel(batchFeedViewModel: FeedViewModel): ViewModel

  /**
   * Example: a screen requesting HomeViewModel passes HomeViewModel::class.java. That Class is
   * this entry's key, so Dagger's provider for it constructs a HomeViewModel with its injected
   * dependencies.
   */
  @Binds
  @IntoMap @ClassKey(HomeViewModel::class)
  abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(QuizViewModel::class)
  abstract fun bindQuizViewModel(quizViewModel: QuizViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(DoubtViewModel::class)
  abstract fun bindQuestionDoubtViewModel(questionDoubtViewModel: DoubtViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(OverviewViewModel::class)
  abstract fun bindOverviewViewModel(overviewViewModel: OverviewViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(ProductDetailViewModel::class)
  abstract fun bindProductDetailViewModel(productDetailViewModel: ProductDetailViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ReferralViewModel::class)
  abstract fun bindReferralViewModel(referralViewModel: ReferralViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ProfileEditViewModel::class)
  abstract fun bindProfileEditViewModel(profileEditViewModel: ProfileEditViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ProfileViewModel::class)
  abstract fun bindProfileViewModel(profileViewModel: ProfileViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ForgotPasswordViewModel::class)
  abstract fun bindForgotPasswordViewModel(mForgotPasswordViewModel: ForgotPasswordViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(VideoViewModel::class)
  abstract fun bindVideoViewModel(videoViewModel: VideoViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(PostersViewModel::class)
  abstract fun bindPostersViewModel(postersViewModel: PostersViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(PostersCategoryViewModel::class)
  abstract fun bindPostersCategoryViewModel(postersCategoryViewModel: PostersCategoryViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(PostersTemplateViewModel::class)
  abstract fun bindPostersTemplateViewModel(postersTemplateViewModel: PostersTemplateViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(MyCoursesViewModel::class)
  abstract fun bindMyCoursesViewModel(myCoursesViewModel: MyCoursesViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ResultsViewModel::class)
  abstract fun bindResultsViewModel(resultsViewModel: ResultsViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(CourseListViewModel::class)
  abstract fun bindCourseListViewModel(courseListViewModel: CourseListViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(OnlineOverviewViewModel::class)
  abstract fun bindOnlineOverviewViewModel(onlineOverviewViewModel: OnlineOverviewViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(OnboardingViewModel::class)
  abstract fun bindOnboardingViewModel(onboardingViewModel: OnboardingViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(LeadsViewModel::class)
  abstract fun bindLeadsViewModel(leadsViewModel: LeadsViewModel) : ViewModel

  /**
   * The key is whatever class the import resolves to. LiveSessionViewModel comes from
   * app.live.session.viewmodel, while the other live-session models come from
   * app.ui.live.session.room.viewmodel, so moving or renaming a class means fixing its import here
   * too.
   */
  @Binds
  @IntoMap @ClassKey(LiveSessionViewModel::class)
  abstract fun bindLiveSessionViewModel(liveSessionViewModel: LiveSessionViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(PostersSettingsViewModel::class)
  abstract fun bindPostersSettingsViewModel(postersSettingsViewModel: PostersSettingsViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(PostersEditViewModel::class)
  abstract fun bindPostersEditViewModel(postersEditViewModel: PostersEditViewModel) : ViewModel
  @Binds
  @IntoMap @ClassKey(LeadsListViewModel::class)
  abstract fun bindLeadsListViewModel(leadsListViewModel: LeadsListViewModel) : ViewModel
  @Binds
  @IntoMap @ClassKey(LeadDetailViewModel::class)
  abstract fun bindLeadDetailViewModel(leadDetailViewModel: LeadDetailViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(LiveSessionStateViewModel::class)
  abstract fun bindLiveSessionStateViewModel(liveSessionStateViewModel: LiveSessionStateViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(ApiViewModel::class)
  abstract fun bindApiViewModel(apiViewModel: ApiViewModel): ViewModel
  @Binds
  @IntoMap @ClassKey(CourseOverviewViewModel::class)
  abstract fun bindCourseOverviewViewModel(courseOverviewViewModel: CourseOverviewViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(VideoStoreViewModel::class)
  abstract fun bindVideoStoreViewModel(videoStoreViewModel: VideoStoreViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(BatchDetailViewModel::class)
  abstract fun bindBatchDetailViewModel(batchDetailViewModel: BatchDetailViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(BatchViewModel::class)
  abstract fun bindBatchViewModel(batchViewModel: BatchViewModel): ViewModel

  /**
   * LiveChatViewModel, LivePollViewModel and LiveSessionStateViewModel each have their own key, so
   * a screen that requests all three gets three separate instances.
   */
  @Binds
  @IntoMap @ClassKey(LiveChatViewModel::class)
  abstract fun bindLiveChatViewModel(liveChatViewModel: LiveChatViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(LivePollViewModel::class)
  abstract fun bindLivePollViewModel(livePollViewModel: LivePollViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(DashboardCardViewModel::class)
  abstract fun bindDashboardCardViewModel(dashboardCardViewModel: DashboardCardViewModel): ViewModel

  /**
   * Lookups go by key, so the order of these methods has no effect. Grouping or reordering them
   * changes nothing at run time.
   */
  @Binds
  @IntoMap @ClassKey(ContactViewModel::class)
  abstract fun bindContactViewModel(contactViewModel: ContactViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(ChatViewModel::class)
  abstract fun bindChatViewModel(chatViewModel: ChatViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(SearchViewModel::class)
  abstract fun bindSearchViewModel(searchViewModel: SearchViewModel): ViewModel

  @Binds
  @IntoMap @ClassKey(ShareLinkViewModel::class)
  abstract fun bindShareLinkViewModel(shareLinkViewModel: ShareLinkViewModel) : ViewModel

  @Binds
  @IntoMap @ClassKey(ShareCardsViewModel::class)
  abstract fun bindShareCardsViewModel(shareCardsViewModel: ShareCardsViewModel) : ViewModel

}
