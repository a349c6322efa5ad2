// Created once by GameCanvas.startApp before the screen is shown; it holds nothing.
final class Initializer
{
}
