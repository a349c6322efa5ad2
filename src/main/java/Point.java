// A position in pixels or tiles.
final class Point
{
	int x;
	int y;
}
