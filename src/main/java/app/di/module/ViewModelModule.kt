package app.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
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
   * Makes ViewModelFactory the ViewModelProvider.Factory that injection points receive.
   */
  @Binds
  abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

  /**
   * Each method below has the same shape: the concrete ViewModel goes in and the ViewModel
   * supertype comes out. Only the parameter type matters to Dagger; the method and parameter names
   * do not.
   */
  @Binds
  abstract fun bindSplashViewModel(splashViewModel: SplashViewModel) : ViewModel

  @Binds
  abstract fun bindLoginViewModel(loginViewModel: LoginViewModel) : ViewModel

  @Binds
  abstract fun bindSignUpViewModel(signUpViewModel: SignUpViewModel) : ViewModel

  @Binds
  abstract fun bindContentViewModel(contentViewModel: ContentViewModel) : ViewModel

  /**
   * The parameter name does not match the type, but Dagger binds by type, so this still binds
   * TestViewModel.
   */
  @Binds
  abstract fun bindTestViewModel(contentViewModel: TestViewModel) : ViewModel

  @Binds
  abstract fun bindNotesViewModel(notesViewModel: NotesViewModel) : ViewModel

  @Binds
  abstract fun bindChapterViewModel(chapterViewModel: ChapterViewModel) : ViewModel

  @Binds
  abstract fun bindDashboardViewModel(dashboardViewModel: DashboardViewModel) : ViewModel

  @Binds
  abstract fun bindCouponViewModel(couponViewModel: CouponViewModel) : ViewModel

  @Binds
  abstract fun bindClassViewModel(classViewModel: ClassViewModel): ViewModel

  @Binds
  abstract fun bindCartViewModel(cartViewModel: CartViewModel): ViewModel

  @Binds
  abstract fun bindProductViewModel(createProductViewModel: ProductViewModel) : ViewModel

  @Binds
  abstract fun bindFeedViewModel(batchFeedViewModel: FeedViewModel): ViewModel

  @Binds
  abstract fun bindHomeViewModel(homeViewModel: HomeViewModel): ViewModel

  @Binds
  abstract fun bindQuizViewModel(quizViewModel: QuizViewModel): ViewModel

  @Binds
  abstract fun bindQuestionDoubtViewModel(questionDoubtViewModel: DoubtViewModel): ViewModel

  @Binds
  abstract fun bindOverviewViewModel(overviewViewModel: OverviewViewModel): ViewModel

  @Binds
  abstract fun bindProductDetailViewModel(productDetailViewModel: ProductDetailViewModel) : ViewModel

  @Binds
  abstract fun bindReferralViewModel(referralViewModel: ReferralViewModel) : ViewModel

  @Binds
  abstract fun bindProfileEditViewModel(profileEditViewModel: ProfileEditViewModel) : ViewModel

  @Binds
  abstract fun bindProfileViewModel(profileViewModel: ProfileViewModel) : ViewModel

  /**
   * Adding a screen model means adding one abstract method here with the same shape.
   */
  @Binds
  abstract fun bindForgotPasswordViewModel(mForgotPasswordViewModel: ForgotPasswordViewModel) : ViewModel

  @Binds
  abstract fun bindVideoViewModel(videoViewModel: VideoViewModel) : ViewModel

  @Binds
  abstract fun bindPostersViewModel(postersViewModel: PostersViewModel) : ViewModel

  @Binds
  abstract fun bindPostersCategoryViewModel(postersCategoryViewModel: PostersCategoryViewModel) : ViewModel

  @Binds
  abstract fun bindPostersTemplateViewModel(postersTemplateViewModel: PostersTemplateViewModel) : ViewModel

  @Binds
  abstract fun bindMyCoursesViewModel(myCoursesViewModel: MyCoursesViewModel) : ViewModel

  @Binds
  abstract fun bindResultsViewModel(resultsViewModel: ResultsViewModel) : ViewModel

  @Binds
  abstract fun bindCourseListViewModel(courseListViewModel: CourseListViewModel) : ViewModel

  @Binds
  abstract fun bindOnlineOverviewViewModel(onlineOverviewViewModel: OnlineOverviewViewModel) : ViewModel

  @Binds
  abstract fun bindOnboardingViewModel(onboardingViewModel: OnboardingViewModel) : ViewModel

  @Binds
  abstract fun bindLeadsViewModel(leadsViewModel: LeadsViewModel) : ViewModel

  /**
   * LiveSessionViewModel is imported from a different package than the other live room models;
   * moving it means updating this import.
   */
  @Binds
  abstract fun bindLiveSessionViewModel(liveSessionViewModel: LiveSessionViewModel) : ViewModel

  @Binds
  abstract fun bindPostersSettingsViewModel(postersSettingsViewModel: PostersSettingsViewModel) : ViewModel

  @Binds
  abstract fun bindPostersEditViewModel(postersEditViewModel: PostersEditViewModel) : ViewModel
  @Binds
  abstract fun bindLeadsListViewModel(leadsListViewModel: LeadsListViewModel) : ViewModel
  @Binds
  abstract fun bindLeadDetailViewModel(leadDetailViewModel: LeadDetailViewModel) : ViewModel

  @Binds
  abstract fun bindLiveSessionStateViewModel(liveSessionStateViewModel: LiveSessionStateViewModel): ViewModel

  /**
   * The parameter name does not match ApiViewModel, but only the type is used.
   */
  @Binds
  abstract fun bindApiViewModel(landingViewModel: ApiViewModel): ViewModel
  @Binds
  abstract fun bindCourseOverviewViewModel(courseOverviewViewModel: CourseOverviewViewModel): ViewModel

  @Binds
  abstract fun bindVideoStoreViewModel(videoStoreViewModel: VideoStoreViewModel): ViewModel

  @Binds
  abstract fun bindBatchDetailViewModel(batchDetailViewModel: BatchDetailViewModel): ViewModel

  @Binds
  abstract fun bindBatchViewModel(batchViewModel: BatchViewModel): ViewModel

  @Binds
  abstract fun bindLiveChatViewModel(liveChatViewModel: LiveChatViewModel): ViewModel

  @Binds
  abstract fun bindLivePollViewModel(livePollViewModel: LivePollViewModel): ViewModel

  /**
   * Same case: the name differs from DashboardCardViewModel, and only the type counts.
   */
  @Binds
  abstract fun bindDashboardCardViewModel(shortsViewModel: DashboardCardViewModel): ViewModel

  @Binds
  abstract fun bindContactViewModel(contactViewModel: ContactViewModel): ViewModel

  @Binds
  abstract fun bindChatViewModel(chatViewModel: ChatViewModel): ViewModel

  @Binds
  abstract fun bindSearchViewModel(searchViewModel: SearchViewModel): ViewModel

  @Binds
  abstract fun bindShareLinkViewModel(shareLinkViewModel: ShareLinkViewModel) : ViewModel

  @Binds
  abstract fun bindShareCardsViewModel(shareCardsViewModel: ShareCardsViewModel) : ViewModel

}
