package app.golf.index2

internal class UserGolfLocationCoroutine(
    private val viewModel: GolfIndexViewModel,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return viewModel.getUserGolfLocationUseCase.execute()
    }
}
