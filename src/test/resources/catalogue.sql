-- A small catalogue for the tests and the README's example.
INSERT INTO PRODUCTS (ID, NAME, IMAGE, ISMENU) VALUES
	(1, 'Burger', NULL, FALSE),
	(2, 'Menu Midi', NULL, TRUE),
	(3, 'Café', NULL, FALSE),
	(4, 'Salade', 'salade.png', FALSE),
	(5, 'Soupe', NULL, FALSE),
	(6, 'Hot-dog', NULL, FALSE),
	(7, 'Menu du jour', NULL, TRUE);

INSERT INTO CARTES (ID, NAME, PRODUCT) VALUES (1, 'Entrées', 2), (2, 'Plats', 2);
INSERT INTO CARTE_PRODUCTS (CARTE, PRODUCT) VALUES (1, 4), (1, 5), (2, 1), (2, 6);

INSERT INTO SUPPLEMENTS (ID, NAME) VALUES (1, 'Sauces'), (2, 'Extras');
INSERT INTO SUPPLEMENT_ITEMS (ID, NAME, PRICE, SUPPLEMENT) VALUES
	(1, 'Ketchup', 0.5, 1),
	(2, 'Mayonnaise', 0.5, 1),
	(3, 'Fromage', 1.5, 2),
	(4, 'Bacon', 2, 2),
	(5, 'Tomate', 0, NULL),
	(6, 'Oignon', 0, NULL),
	(7, 'Cornichon', 0, NULL);
INSERT INTO PRODUCT_SUPPLEMENTS (PRODUCT, SUPPLEMENT) VALUES (1, 1), (1, 2), (6, 1);
INSERT INTO PRODUCT_INGREDIENTS (PRODUCT, ITEM) VALUES (1, 5), (1, 6), (1, 7);
